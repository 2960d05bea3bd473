/*
 * Creates and edits staff records at two levels: a base-info row holding identity, name and phone,
 * and per-hospital staff rows keyed by base id and cid, plus work-experience history rows. add
 * takes a Redisson lock built from the upper-cased ID card, then calls addLock, which finds or
 * creates the base row and creates the hospital staff row through the lazily injected self proxy.
 * After staff writes, most methods call statisticService.initData and/or
 * staffErrorService.manualMaintenanceOne for the affected base id. Editing goes base row first,
 * then staff row, and the hospital (cid) of a staff row can never change.
 */
package cn.belrilia.rho.modules.sys.manger.staff;

import cn.hutool.core.util.IdcardUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.core.utils.LockUtils;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.rho.modules.sys.converter.c.CStaffBaseInfoConverter;
import cn.belrilia.rho.modules.sys.converter.c.CStaffConverter;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BOrg;
import cn.belrilia.rho.modules.sys.entity.b.BPost;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.enums.lock.DistributedLockEnum;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffDeleteParam;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffStatisticsParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CheckStaffRelationParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.RayManagerEditMainParam;
import cn.belrilia.rho.modules.sys.model.c.param.staff.StaffPostEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.b.IBOrgService;
import cn.belrilia.rho.modules.sys.service.b.IBPostService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffErrorService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.service.c.ICStatisticService;
import cn.belrilia.rho.modules.sys.service.risk.IRiskBasicSourceCommonService;
import cn.belrilia.rho.modules.sys.utils.staff.StaffNameStorageUtil;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.smarthse.framework.exception.ServiceException;

import lombok.extern.slf4j.Slf4j;

import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Component
@Transactional(readOnly = true)
public class StaffEditManager {

    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    @Autowired
    private ICStatisticService statisticService;

    @Autowired
    private IRiskBasicSourceCommonService riskBasicSourceService;

    @Autowired
    private ICStaffWorkExperienceService staffWorkExperienceService;

    @Autowired
    private IBCompanyService companyService;

    @Autowired
    private ICStaffService staffService;

    @Autowired
    private IBOrgService orgService;

    @Autowired
    private IBPostService postService;

    @Autowired
    @Lazy
    private StaffEditManager self;

    @Autowired
    private CStaffConverter converter;

    /**
     * Used only by add, to serialise concurrent additions for the same ID card.
     */
    @Autowired
    private RedissonClient redissonClient;

    /**
     * Notified with the base id after base or staff rows change, and with base id plus cid after a
     * delete.
     */
    @Autowired
    private ICStaffErrorService staffErrorService;

    @Autowired
    private CStaffBaseInfoConverter cStaffBaseInfoConverter;

    //新增管理员
    @Transactional
    public void addManager(CStaffBaseInfoEditParam param) {

        // The name is normalised before validation and before the name-plus-phone lookup below, so
        // the lookup compares the same form that gets stored.
        param.setName(StaffNameStorageUtil.dealName(param.getName()));

        //新增情况下，id不正常，数据错误
        if (param.getId() != null) {
            // A manager is always newly added here, so an incoming id means the request is
            // malformed.
            throw new ServiceException("参数错误");
        }

        //source必传
        if (param.getSource() == null) {
            throw new ServiceException("缺少数据来源");
        }

        //身份证必须为空
        if (StrUtil.isNotBlank(param.getIdcard())) {
            // Managers are registered without an ID card. Their base row is matched by name and
            // phone instead, and a new one is stored with a null idcard.
            throw new ServiceException("无需身份证");
        }

        //管理员姓名必填
        if (param.getName() == null) {
            throw new ServiceException("缺少姓名");
        }

        //手机号必填
        if (param.getPhone() == null) {
            throw new ServiceException("缺少手机号");
        }

        // Reuses an existing base row with the same name and phone, so registering the same
        // manager at a second hospital shares one base record.
        CStaffBaseInfo db = staffBaseInfoService.getOneByNamePhoneForEd(param.getName(), param.getPhone());

        if (db == null) {
            CStaffBaseInfo addEntity = new CStaffBaseInfo();
            addEntity.setName(param.getName());
            addEntity.setPhone(param.getPhone());
            addEntity.setSource(param.getSource());
            addEntity.setIdcard(null);
            addEntity.setCreateBy(param.getLoginUserId());
            addEntity.setUpdateBy(param.getLoginUserId());
            staffBaseInfoService.save(addEntity);

            // db.getId() below depends on save having filled the generated id into addEntity.
            db = addEntity;
        }

        param.getStaffEditParam().setBaseId(db.getId());

        // Marks the staff row as a manager. The type cleared on the next line is overwritten with
        // 1 by addStaffInfoForManager before conversion.
        param.getStaffEditParam().setIfRaManager(1);
        param.getStaffEditParam().setType(null);

        //对人员进行新增
        self.addStaffInfoForManager(param.getStaffEditParam());
        staffErrorService.manualMaintenanceOne(db.getId());
    }

    @Transactional
    public StaffArchiveListVo add(CStaffBaseInfoEditParam param) {

        // Validates the raw input before the lock key is built, so a request without an ID card or
        // with a missing base row fails before any lock is taken.
        checkForAdd(param);

        // With an id, the key uses the stored card of that base row; otherwise it uses the
        // submitted card. Upper-casing makes a card ending in x and the same card ending in X
        // contend for one lock.
        String subKey = StrUtil.toUpperCase(param.getId() != null ? staffBaseInfoService.getById(param.getId()).getIdcard() : param.getIdcard());

        StringBuilder sb = new StringBuilder();
        // Lock key is the enum prefix followed by the card, so only additions for the same person
        // block each other.
        sb.append(DistributedLockEnum.EDIT_STAFF_INFO.getKey());
        sb.append(subKey);
        //获取锁
        RLock lock = redissonClient.getLock(sb.toString());
        boolean resLock = false;
        try {
            // Waits up to 10 seconds for the lock; Redisson's watchdog renews it while held. If the
            // lock isn't obtained, execution falls through to the timeout log and a generic
            // failure.
            resLock = lock.tryLock(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, which aborts the surrounding
            // transaction.
            throw new RuntimeException(e);
        }
        // Only the lock holder runs addLock. A ServiceException keeps its message for the caller,
        // and any other exception is logged and replaced by a generic failure.
        if (resLock) {
            try {
                return addLock(param);
            } catch (ServiceException e) {
                throw e;
            } catch (Exception e) {
                log.error(e.getMessage());
                throw new ServiceException("失败");//记录日志，然后直接抛出
            } finally {
                // Release goes through LockUtils.unlockAfterTransaction instead of lock.unlock(),
                // on both the success and the failure path.
                LockUtils.unlockAfterTransaction(lock);
            }
        }
        // Reached only when tryLock returned false after the 10-second wait.
        log.error("{}：Pending lock timeout，method:新增人员方法", sb);
        throw new ServiceException("失败");
    }


    @Transactional
    public StaffArchiveListVo addLock(CStaffBaseInfoEditParam param) {

        // Card, phone and name each pass through the desensitisation helper. The name is then
        // normalised and the card upper-cased, so the idcard lookup below matches stored values.
        param.setIdcard(DesensitizationUtils.ignoreSetDesensitizationField(param.getIdcard()));
        param.setPhone(DesensitizationUtils.ignoreSetDesensitizationField(param.getPhone()));
        param.setName(DesensitizationUtils.ignoreSetDesensitizationField(param.getName()));
        param.setName(StaffNameStorageUtil.dealName(param.getName()));

        param.setIdcard(StrUtil.toUpperCase(param.getIdcard()));

        // Validation runs again on the processed values, e.g. the '*' check now sees the card as
        // it will be stored.
        checkForAdd(param);
        //没有id 说明是新增人员基础档案 否则使用原有人员档案
        CStaffBaseInfo db = null;

        // Without an id, an existing base row with the same card is reused as is, and its stored
        // fields are not updated. A new row is created only when none exists.
        if (param.getId() == null) {

            db = staffBaseInfoService.getOneByIdCard(param.getIdcard());

            if (db == null) {
                // The converter copies the parameters. Edit time and both audit user ids are set
                // here because the converter does not supply them.
                CStaffBaseInfo addEntity = cStaffBaseInfoConverter.param2Entity(param);
                addEntity.setEditTime(LocalDateTime.now());
                addEntity.setCreateBy(param.getLoginUserId());
                addEntity.setUpdateBy(param.getLoginUserId());
                staffBaseInfoService.save(addEntity);

                db = addEntity;
            }
        } else {

            // An existing base row gets its phone filled only when the stored phone is blank. E.g.
            // stored phone empty and submitted phone non-blank gives one partial update carrying
            // just id and phone.
            db = staffBaseInfoService.getById(param.getId());

            //如果老数据没有手机号，且入参有手机号，则更新
            if (StrUtil.isNotBlank(param.getPhone()) && StrUtil.isBlank(db.getPhone())) {
                db.setPhone(param.getPhone());
                CStaffBaseInfo upEntity = new CStaffBaseInfo();
                upEntity.setId(db.getId());
                upEntity.setPhone(param.getPhone());
                staffBaseInfoService.updateById(upEntity);
            }

            // When addApiSource is 1, headId, name, phone, rayStaffTime and raType are overwritten
            // from the request, even after the phone-only update above.
            if (param.getAddApiSource().intValue() == 1) {

                CStaffBaseInfo upEntity = new CStaffBaseInfo();
                upEntity.setId(db.getId());
                upEntity.setHeadId(param.getHeadId());
                upEntity.setName(param.getName());
                upEntity.setPhone(param.getPhone());
                upEntity.setRayStaffTime(param.getRayStaffTime());
                upEntity.setRaType(param.getRaType());
                staffBaseInfoService.updateById(upEntity);
            }
        }

        //设置基础信息id
        param.getStaffEditParam().setBaseId(db.getId());

        //对人员进行新增
        self.addStaffInfo(param.getStaffEditParam());
        // Always returns null; add passes this return value up unchanged.
        return null;
    }

    /**
     * For a new base record: the card is required, card and phone must not contain '*', and source
     * is required. A null phone passes, since StrUtil.contains returns false for null. With an id,
     * only existence of the base row is checked.
     */
    public void checkForAdd(CStaffBaseInfoEditParam param) {
        if (param.getId() == null) {

            //新增必须传身份证
            if (StrUtil.isBlank(param.getIdcard())) {
                throw new ServiceException("缺少身份证信息");
            }
            //身份证中含有*，不进行保存
            if (StrUtil.contains(param.getIdcard(), "*")) {
                throw new ServiceException("身份证信息格式错误");
            }
            if (StrUtil.contains(param.getPhone(), "*")) {
                throw new ServiceException("手机号信息格式错误");
            }
            //source必传
            if (param.getSource() == null) {
                throw new ServiceException("缺少数据来源");
            }
        } else {
            // An unknown id is rejected here, so addLock's getById in the id branch finds a row.
            CStaffBaseInfo db = staffBaseInfoService.getById(param.getId());
            if (db == null) {
                throw new ServiceException("信息不存在");
            }
        }
    }

    //编辑基本信息，包含基本信息和staff
    @Transactional
    public void editBaseInfo(CStaffBaseInfoEditParam param) {
        //入参错误
        if (param.getId() == null) {
            // Editing needs the id of an existing base row and a non-blank card.
            throw new ServiceException("参数错误");
        }

        if (StrUtil.isBlank(param.getIdcard())) {
            throw new ServiceException("缺少身份证信息");
        }

        // Same normalisation as addLock, so the conflict check and the stored card use the
        // upper-cased, processed form.
        param.setIdcard(DesensitizationUtils.ignoreSetDesensitizationField(param.getIdcard()));
        param.setPhone(DesensitizationUtils.ignoreSetDesensitizationField(param.getPhone()));
        param.setName(DesensitizationUtils.ignoreSetDesensitizationField(param.getName()));
        param.setName(StaffNameStorageUtil.dealName(param.getName()));

        param.setIdcard(StrUtil.toUpperCase(param.getIdcard()));
        // The update entity is built from the request; sourceId is then nulled so this method
        // never changes it.
        CStaffBaseInfo upEntity = cStaffBaseInfoConverter.param2Entity(param);
        upEntity.setEditTime(LocalDateTime.now());
        upEntity.setUpdateBy(param.getLoginUserId());
        //edit方法不让修改来源
        upEntity.setSourceId(null);

        //身份证重复已经是使用过的，就报错
        if (staffBaseInfoService.hasIdCardConflict(param.getId(), param.getIdcard())) {
            //已被使用
            throw new ServiceException("身份证已被使用");
        }

        // Sex and age are derived from the card only when it validates and has at least 15
        // characters. Otherwise they are left unset on the update entity.
        if (StrUtil.isNotBlank(upEntity.getIdcard()) && IdcardUtil.isValidCard(upEntity.getIdcard()) && upEntity.getIdcard().length() >= 15) {
            upEntity.setSex(IdcardUtil.getGenderByIdCard(upEntity.getIdcard()));
            upEntity.setAge(IdcardUtil.getAgeByIdCard(upEntity.getIdcard()));
        }

        // The base row is written and maintenance notified before the staff row is edited.
        // editStaffInfo returns without action when the request carries no staff part.
        staffBaseInfoService.updateById(upEntity);
        staffErrorService.manualMaintenanceOne(upEntity.getId());
        self.editStaffInfo(param.getStaffEditParam());
    }

    @Transactional
    public void addStaffInfo(CStaffEditParam param) {
        // Forces type 1 on the parameter before conversion, so both the staff row and the
        // work-experience row created below carry type 1.
        param.setType(1);
        CStaff cStaff = converter.param2Entity(param);
        cStaff.setEditTime(LocalDateTime.now());
        // A missing source defaults to the UNIT value.
        cStaff.setSource(cStaff.getSource() == null ? StaffSourceEnum.UNIT.getValue() : cStaff.getSource());
        if (cStaff == null) {
            return;
        }
        //入参错误
        if (cStaff.getId() != null) {
            throw new ServiceException("参数错误，可尝试刷新页面后重试");
        }

        if (cStaff.getBaseId() == null) {
            throw new ServiceException("基础信息参数错误，可尝试刷新页面后重试");
        }

        if (cStaff.getCid() == null) {
            throw new ServiceException("缺失医院信息");
        }

        //判断cid是否正确
        BCompany company = companyService.getById(cStaff.getCid());
        if (company == null) {
            throw new ServiceException("医院信息不明确");
        }

        // At most one staff row per base id and hospital; a second add for the same pair is
        // rejected.
        CStaff db = staffService.getByBaseIdAndCid(cStaff.getBaseId(), cStaff.getCid());

        if (db != null) {
            throw new ServiceException("不可重复添加");
        }

        staffService.save(cStaff);

        // The base row is read back so the work-experience record can copy its id and raType.
        CStaffBaseInfo staffBaseInfo = staffBaseInfoService.getById(param.getBaseId());

        //记录全新的岗位信息：上岗情况下记录全新的工作履历
        self.recordOnPostWorkExperience(cStaff, staffBaseInfo, param);

        //重新进行统计
        StaffStatisticsParam statisticsParam = new StaffStatisticsParam();
        // Statistics are rebuilt for the base id after the new staff row is saved.
        statisticsParam.setId(cStaff.getBaseId());
        statisticService.initData(statisticsParam);
        staffErrorService.manualMaintenanceOne(cStaff.getBaseId());
    }

    /**
     * Same checks as addStaffInfo, but an existing row for this base id and hospital is promoted
     * to manager instead of rejected. No work-experience row is written here.
     */
    @Transactional
    public void addStaffInfoForManager(CStaffEditParam param) {
        param.setType(1);
        CStaff cStaff = converter.param2Entity(param);
        cStaff.setEditTime(LocalDateTime.now());
        cStaff.setSource(cStaff.getSource() == null ? StaffSourceEnum.UNIT.getValue() : cStaff.getSource());
        if (cStaff == null) {
            return;
        }
        //入参错误
        if (cStaff.getId() != null) {
            throw new ServiceException("参数错误，可尝试刷新页面后重试");
        }

        if (cStaff.getBaseId() == null) {
            throw new ServiceException("基础信息参数错误，可尝试刷新页面后重试");
        }

        if (cStaff.getCid() == null) {
            throw new ServiceException("缺失医院信息");
        }

        //判断cid是否正确
        BCompany company = companyService.getById(cStaff.getCid());
        if (company == null) {
            throw new ServiceException("医院信息不明确");
        }

        CStaff db = staffService.getByBaseIdAndCid(cStaff.getBaseId(), cStaff.getCid());

        //当前医院下不重复
        if (db == null) {
            staffService.save(cStaff);
        } else {
            // Rejected only when the existing row is already a manager; otherwise only its
            // ifRaManager flag changes.
            if (db.getIfRaManager() == 1) {
                throw new ServiceException("不可重复添加");
            } else {
                db.setIfRaManager(1);
                // Partial update with just the id and ifRaManager, so the row's other columns are
                // not touched by this entity.
                CStaff upEntity = new CStaff();
                upEntity.setId(db.getId());
                upEntity.setIfRaManager(1);

                staffService.updateById(upEntity);
            }
        }

        //重新进行统计
        StaffStatisticsParam statisticsParam = new StaffStatisticsParam();
        statisticsParam.setId(cStaff.getBaseId());
        statisticService.initData(statisticsParam);
        staffErrorService.manualMaintenanceOne(cStaff.getBaseId());
    }

    @Transactional
    //编辑在管的staff信息,注意：不允许变更cid
    public void editStaffInfo(CStaffEditParam param) {
        // A request with no staff part is a no-op, which lets editBaseInfo update only the base
        // row.
        if (param == null) {
            return;
        }
        param.getType();
        CStaff oldStaff = staffService.getById(param.getId());
        CStaff updateEntity = converter.param2Entity(param);
        // Source is cleared so an edit never changes where the staff row came from.
        updateEntity.setSource(null);
        if (updateEntity == null) {
            return;
        }
        //入参错误
        if (updateEntity.getId() == null) {
            throw new ServiceException("参数错误，可尝试刷新页面后重试");
        }
        if (oldStaff == null) {
            throw new ServiceException("信息不存在");
        }

        // A null cid in the request means the hospital is left as it is. A different cid is
        // rejected.
        if (updateEntity.getCid() != null && !updateEntity.getCid().equals(oldStaff.getCid())) {
            throw new ServiceException("不可变更院区");
        }

        if (param.getOrgId() != null) {
            //不允许被跨组织部门调转
            BOrg org = orgService.getById(param.getOrgId());
            if (org == null) {
                throw new ServiceException("部门不存在，请重新选择部门");
            } else if (!org.getCid().equals(oldStaff.getCid())) {
                //oldstaff的cid就是目前部门的cid,因为不允许变更院区
                throw new ServiceException("所在部门不属于当前所在院区，请重新选择部门或者院区");

            }
        }

        //编辑
        updateEntity.setEditTime(LocalDateTime.now());
        // Only the staff row is updated; no work-experience record is written by this method.
        staffService.updateById(updateEntity);
        staffErrorService.manualMaintenanceOne(oldStaff.getBaseId());
    }

    @Transactional
    public void recordOnPostWorkExperience(CStaff newestData, CStaffBaseInfo baseInfo, CStaffEditParam param) {
        // Builds one ON_POST history row from the saved staff row. The post name is copied only
        // when the post exists, and the type comes from the parameter, which addStaffInfo has set
        // to 1.
        BPost postInfo = postService.getById(newestData.getPost());

        //必为新增，因为是全新上岗

        CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
        staffWorkExperience.setCid(newestData.getCid());
        staffWorkExperience.setOrgId(newestData.getOrgId());
        staffWorkExperience.setStaffBaseInfoId(baseInfo.getId());
        staffWorkExperience.setPost(newestData.getPost());
        if (postInfo != null) {
            staffWorkExperience.setPostName(postInfo.getName());
        }
        staffWorkExperience.setPostStatus(PostStatusEnum.ON_POST.getValue());
        staffWorkExperience.setType(param.getType());
        staffWorkExperience.setRaType(baseInfo.getRaType());
        staffWorkExperience.setPostStartTime(param.getPostStartTime());

        staffWorkExperienceService.save(staffWorkExperience);
    }

    @Transactional
    public void recordWorkExperience(CStaff oldData, CStaff newestData, CStaffBaseInfo baseInfo, CStaffEditParam param) {
        //postInfo为空时使用空的岗位信息
        BPost postInfo = postService.getById(newestData.getPost());
        // An empty BPost stands in for a missing post, so postName becomes null instead of
        // failing.
        postInfo = postInfo == null ? new BPost() : postInfo;

        if (param.getType() == null) {
            return;
        } else if (param.getType() == 0) {
            //找最新一条记录,如果最新工作经历的岗位是在岗，则直接关闭即可
            //更新状态和离岗时间
            CStaffWorkExperience newestWorkExperienceInfo = staffWorkExperienceService.getNewestInfo(baseInfo.getId(), oldData.getCid());
            // A newest record that is ON_POST or TP_NON_POST is closed in place as NON_POST with
            // the departure time. E.g. after a type 3 marked it TP_NON_POST, a type 0 converts
            // that same row instead of adding one.
            if (newestWorkExperienceInfo != null && (PostStatusEnum.ON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus())
                    || PostStatusEnum.TP_NON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus()))) {
                newestWorkExperienceInfo.setPostDepartureTime(param.getPostDepartureTime());
                newestWorkExperienceInfo.setPostStatus(PostStatusEnum.NON_POST.getValue());
                staffWorkExperienceService.updateById(newestWorkExperienceInfo);
            } else {
                //空或者非在岗(多次离岗),新增一条历史离岗记录
                CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
                staffWorkExperience.setCid(newestData.getCid());
                staffWorkExperience.setOrgId(newestData.getOrgId());
                staffWorkExperience.setStaffBaseInfoId(baseInfo.getId());
                staffWorkExperience.setPost(newestData.getPost());

                staffWorkExperience.setPostName(postInfo.getName());
                staffWorkExperience.setPostStatus(PostStatusEnum.NON_POST.getValue());
                staffWorkExperience.setType(param.getType());
                staffWorkExperience.setRaType(baseInfo.getRaType());
                staffWorkExperience.setPostStartTime(param.getPostStartTime());
                staffWorkExperience.setPostDepartureTime(param.getPostDepartureTime());
                staffWorkExperienceService.save(staffWorkExperience);
            }

        } else if (param.getType() == 1) {
            // Type 1 always inserts a new ON_POST row and does not touch earlier records.
            CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
            staffWorkExperience.setCid(newestData.getCid());
            staffWorkExperience.setOrgId(newestData.getOrgId());
            staffWorkExperience.setStaffBaseInfoId(baseInfo.getId());
            staffWorkExperience.setPost(newestData.getPost());

            staffWorkExperience.setPostName(postInfo.getName());
            staffWorkExperience.setPostStatus(PostStatusEnum.ON_POST.getValue());
            staffWorkExperience.setType(param.getType());
            staffWorkExperience.setRaType(baseInfo.getRaType());
            staffWorkExperience.setPostStartTime(param.getPostStartTime());
            staffWorkExperienceService.save(staffWorkExperience);
        } else if (param.getType() == 2) {
            //上岗转岗
            //先对之前记录进行结算
            CStaffWorkExperience newestWorkExperienceInfo = staffWorkExperienceService.getNewestInfo(baseInfo.getId(), oldData.getCid());
            // Type 2 closes only an ON_POST record; a TP_NON_POST one is left as is. The partial
            // update flags the closed row with isPostJobTransfer.
            if (newestWorkExperienceInfo != null && PostStatusEnum.ON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus())) {
                CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
                staffWorkExperience.setId(newestWorkExperienceInfo.getId());
                staffWorkExperience.setPostStatus(PostStatusEnum.NON_POST.getValue());
                staffWorkExperience.setType(param.getType());
                staffWorkExperience.setPostDepartureTime(param.getPostDepartureTime());
                staffWorkExperience.setIsPostJobTransfer(1);
                staffWorkExperienceService.updateById(staffWorkExperience);
            }

            // The new post row is inserted whether or not an old record was closed, and is flagged
            // with isOnJobTransfer.
            CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
            staffWorkExperience.setCid(newestData.getCid());
            staffWorkExperience.setOrgId(newestData.getOrgId());
            staffWorkExperience.setStaffBaseInfoId(baseInfo.getId());
            staffWorkExperience.setPost(newestData.getPost());

            staffWorkExperience.setPostName(postInfo.getName());
            staffWorkExperience.setPostStatus(PostStatusEnum.ON_POST.getValue());
            staffWorkExperience.setType(param.getType());
            staffWorkExperience.setRaType(baseInfo.getRaType());
            staffWorkExperience.setPostStartTime(param.getPostStartTime());
            staffWorkExperience.setIsOnJobTransfer(1);
            staffWorkExperienceService.save(staffWorkExperience);

        } else if (param.getType() == 3) {
            //特殊转岗类，标记为特殊类离岗
            //先记录之前记录
            CStaffWorkExperience newestWorkExperienceInfo = staffWorkExperienceService.getNewestInfo(baseInfo.getId(), oldData.getCid());
            // Type 3 moves an ON_POST record to TP_NON_POST, recording the tp departure time and
            // prePostStartTime. Without one, a TP_NON_POST row is inserted.
            if (newestWorkExperienceInfo != null && PostStatusEnum.ON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus())) {
                newestWorkExperienceInfo.setTpPostDepartureTime(param.getTpPostDepartureTime());
                newestWorkExperienceInfo.setPrePostStartTime(param.getPrePostStartTime());
                newestWorkExperienceInfo.setPostStatus(PostStatusEnum.TP_NON_POST.getValue());
                staffWorkExperienceService.updateById(newestWorkExperienceInfo);
            } else {
                //空或者非在岗(多次离岗),新增一条历史离岗记录
                CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
                staffWorkExperience.setCid(newestData.getCid());
                staffWorkExperience.setOrgId(newestData.getOrgId());
                staffWorkExperience.setStaffBaseInfoId(baseInfo.getId());
                staffWorkExperience.setPost(newestData.getPost());

                staffWorkExperience.setPostName(postInfo.getName());
                staffWorkExperience.setPostStatus(PostStatusEnum.TP_NON_POST.getValue());
                staffWorkExperience.setType(param.getType());
                staffWorkExperience.setRaType(baseInfo.getRaType());
                staffWorkExperience.setTpPostDepartureTime(param.getTpPostDepartureTime());
                staffWorkExperience.setPrePostStartTime(param.getPrePostStartTime());
                staffWorkExperienceService.save(staffWorkExperience);
            }

        }


    }

    //删除在院人员
    @Transactional
    public void deleteStaff(CStaffDeleteParam param) {
        // A missing id or a missing staff row returns silently, so deleting twice is not an error.
        Long staffId = param.getStaffId();
        if (staffId == null) {
            return;
        }
        //物理删除在院人员
        CStaff staff = staffService.getById(staffId);
        if (staff == null) {
            return;
        }
        //没有相关联数据，才允许删除在院人员
        if (staffService.hasRelatedData(new CheckStaffRelationParam(staff.getCid(), staff.getBaseId()))) {
            throw new ServiceException("人员无法删除");
        }
        //清除风险基础源数据
        riskBasicSourceService.deleteByBaseIdAndCid(staff.getBaseId(), staff.getCid());

        //删除自己
        staffService.removeById(staff.getId());
        staffErrorService.manualMaintenanceOne(staff.getBaseId(), staff.getCid());
    }

    @Transactional
    public void editManagerMainType(RayManagerEditMainParam param) {

        //通过ID获取staff
        CStaff staff = staffService.getById(param.getStaffId());
        if (staff == null) {
            return;
        }

        Long cid = staff.getCid();
        Long sbId = staff.getBaseId();
        Long staffId = staff.getId();
        // Rows without a hospital or base id are skipped without error.
        if (cid == null || sbId == null) {
            return;
        }
        // Value 0 clears the flag on this staff row only. Value 1 makes it the single main manager
        // in its hospital. Any other value changes nothing.
        if (param.getManagerMainType() == 0) {
            //当前人员置为0
            CStaff upEntity = new CStaff();
            upEntity.setId(staffId);
            upEntity.setManagerMainType(param.getManagerMainType());
            staffService.updateById(upEntity);
        } else if (param.getManagerMainType() == 1) {
            //该医院下当前人员置为1，其他置为0
            List<CStaff> list = staffService.getListForEditManagerMainType(cid);

            // Example: the list holds A, B and C and staffId is B, so B gets 1 and A and C get 0,
            // all written in one batch update.
            for (CStaff entity : list) {
                if (entity.getId().equals(staffId)) {
                    entity.setManagerMainType(1);
                } else {
                    entity.setManagerMainType(0);
                }
            }

            staffService.updateBatchById(list);
        }
    }

    @Transactional
    public void editRayPostType(StaffPostEditParam param) {
        //本院人员，只需直接编辑其状态即可
        Long cid = param.getCid();
        Long staffId = param.getStaffId();

        CStaff staff = staffService.getById(staffId);
        if (staff == null) {
            return;
        }

        // The staff row must belong to the hospital named in the request.
        if (!cid.equals(staff.getCid())) {
            throw new ServiceException("人员无法修改");
        }

        // A postStatus with no name in PostStatusEnum is rejected before any write.
        if (StrUtil.isBlank(PostStatusEnum.getName(param.getPostStatus()))) {
            throw new ServiceException("岗位状态异常，无法修改");
        }

        //最后再改他的状态
        CStaff upEntity = new CStaff();
        upEntity.setId(staff.getId());
        upEntity.setPostStatus(param.getPostStatus());
        upEntity.setIfRaManager(param.getIfRaManager());

        staffService.updateById(upEntity);
    }


}
