/*
 * Keeps company-side staff records and their work-experience history in step with post changes,
 * and hands plain edits and additions to the remote staff provider. pre2On serializes the
 * scheduled move from a temporary leave back onto the post behind one Redisson lock, then
 * pre2OnLock flips every row whose pre-post start time has passed to ON_POST. recordWorkExperience
 * takes the old and newest staff rows, the base info and the edit parameter, and closes, rewrites
 * or appends experience rows according to the change type. Post names come from the remote post
 * provider, and experience rows are read and written through ICStaffWorkExperienceService.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.hutool.core.collection.CollUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.converter.CStaffConverter;
import cn.belrilia.rho.modules.company.dao.c.CStaffMapper;
import cn.belrilia.rho.modules.company.service.b.IBCompanyService;
import cn.belrilia.rho.modules.company.service.b.IBOrgService;
import cn.belrilia.rho.modules.company.service.c.ICStaffService;
import cn.belrilia.rho.modules.company.service.c.ICStaffWorkExperienceService;
import cn.belrilia.rho.modules.sys.entity.c.CStaff;
import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.enums.staff.PostStatusEnum;
import cn.belrilia.rho.modules.sys.model.b.vo.BPostVo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffEditParam;
import cn.belrilia.rho.modules.sys.model.c.param.StaffPostPre2OnParam;
import cn.belrilia.rho.modules.sys.provider.c.IStaffProvider;
import cn.belrilia.rho.modules.sys.provider.company.IPostProvider;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.apache.dubbo.config.annotation.DubboReference;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Slf4j
@Transactional(readOnly = true)
@Service
public class CStaffServiceImpl extends ServiceImpl<CStaffMapper, CStaff> implements ICStaffService {

	@Autowired
	private CStaffConverter converter;
	@Autowired
	private ICStaffWorkExperienceService cStaffWorkExperienceService;
	@Autowired
	private IBCompanyService companyService;
	@Autowired
	private IBOrgService orgService;
	@Autowired
	private ApplicationContext context;
	
	@Autowired
    private RedissonClient redissonClient;

	@DubboReference
	private IStaffProvider staffProvider;

	/**
	 * Fixed key, so every pre2On call made against the same Redis, from any instance, contends for
	 * one lock.
	 */
	private static final String LOCK_KEY = "CStaffServiceImpl";

	@Transactional
	@Override
	public void editInfo(CStaffEditParam param) {
		// Runs inside a local transaction, but the write happens in the remote provider, so a
		// local rollback does not undo it.
		staffProvider.editStaffInfo(param);
	}

	@Transactional
	@Override
	public void addInfo(CStaffEditParam param) {
		staffProvider.addStaffInfo(param);
	}

	@Override
	public CStaff getByBaseIdAndCid(Long baseId, Long cid) {
		LambdaQueryWrapper<CStaff> wrapper = new QueryWrapper<CStaff>().lambda();
		// The appended limit makes getOne return one of several matching rows instead of failing
		// when duplicates exist.
		wrapper.eq(CStaff::getBaseId,baseId).eq(CStaff::getCid,cid).last("limit 1");
		return this.getOne(wrapper);
	}

	@Transactional
	@Override
	public void pre2On(StaffPostPre2OnParam param) {
        log.debug("岗位维护：暂离（预上岗）转上岗 pre2On() start");
        // The lock makes overlapping runs, such as the same job firing on two nodes, take turns
        // rather than update the same rows together.
        RLock lock = redissonClient.getLock(LOCK_KEY);
        boolean resLock = false;
        try {
            // Waits up to 10 seconds to acquire the lock, and Redisson releases it by itself 10
            // seconds after acquiring it, even if the holder never unlocks.
            resLock = lock.tryLock(10, 10, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so the transaction rolls back and
            // nothing is updated.
            throw new RuntimeException(e);
        }
        if(resLock){
			try {
				pre2OnLock(param);
				log.debug("岗位维护：暂离（预上岗）转上岗 pre2On( end");
			} catch (Exception exception) {
				log.error("【暂时离岗转上岗】失败",exception);
				// Logged and rethrown so the surrounding transaction still rolls back.
				throw exception;
			}finally {
				// Runs only when the lock was acquired, so unlock is never called on a lock this
				// thread does not hold.
				lock.unlock();
			}
        }else {
            // When the lock is not acquired, the method only logs and returns normally, so the
            // caller cannot tell that no rows changed.
            log.error("{}：Pending lock timeout，method:pre2On()", LOCK_KEY);
        }
    }

	@Transactional
	public void pre2OnLock(StaffPostPre2OnParam param) {
		List<CStaff> dbList = this.baseMapper.getNeedPre2OnList(param);
		List<CStaff> upEntityList = new ArrayList<>();
		LocalDateTime current = LocalDateTime.now();
		CStaff upEntity;
		for(CStaff entity : dbList) {
			// A start time still in the future keeps the row as it is; for example, a start at
			// 09:00 checked at 08:59 is skipped, and checked at 09:00 or later it is switched.
			if(current.isBefore(entity.getPrePostStartTime())) {
				continue;
			}
			// The update entity carries only the id and the new status, so with MyBatis-Plus's
			// default null-skipping update the other columns are left alone.
			upEntity = new CStaff();
			upEntity.setId(entity.getId());
			upEntity.setPostStatus(PostStatusEnum.ON_POST.getValue());
			upEntityList.add(upEntity);
		}
		// Skips the batch call when no row is due.
		if(CollUtil.isNotEmpty(upEntityList)) {
			this.updateBatchById(upEntityList);
		}
	}

	@Override
	public CStaff getByBaseIdAndBranchCid(Long staffBaseInfoId, Long branchCid) {
		return this.baseMapper.getByBaseIdAndBranchCid(staffBaseInfoId,branchCid);
	}

	@Override
	public CStaff getMaxTime(Long staffBaseInfoId, Long branchCid) {
		return this.baseMapper.getMaxTime(staffBaseInfoId,branchCid);
	}

	@Transactional
	public void recordWorkExperience(CStaff oldData, CStaff newestData, CStaffBaseInfo baseInfo, CStaffEditParam param) {
		//拉取职位信息
		BPostVo postInfo = postProvider.getPostInfo(newestData.getPost());
		// An empty post VO stands in when the post is not found, so the postName fields below
		// become null instead of throwing.
		postInfo = postInfo == null ? new BPostVo() : postInfo;
		//添加工作经历
		if(param.getType() != null){
			 if(param.getType() == 0){
				// The newest experience is looked up under the old row's company id, while new
				// rows take the newest row's company id.
				CStaffWorkExperience newestWorkExperienceInfo = cStaffWorkExperienceService.getNewestInfo(baseInfo.getId(), oldData.getCid());
				// Type 0 closes the open record if it is on post or on temporary leave. Otherwise
				// it inserts a record that is already closed, carrying both start and departure
				// times.
				if (newestWorkExperienceInfo != null && (PostStatusEnum.ON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus()) || PostStatusEnum.TP_NON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus()))){
					newestWorkExperienceInfo.setPostDepartureTime(param.getPostDepartureTime());
					newestWorkExperienceInfo.setPostStatus(PostStatusEnum.NON_POST.getValue());
					// The whole fetched row is written back, so only the departure time and status
					// change.
					cStaffWorkExperienceService.updateById(newestWorkExperienceInfo);
				}else{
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
					cStaffWorkExperienceService.save(staffWorkExperience);
				}
			}else if(param.getType() == 1){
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
				cStaffWorkExperienceService.save(staffWorkExperience);
			}else if(param.getType() == 2 ){
					 //判断历史是否是上岗，是的话就修改上一条历史为离岗，并且新增一条上岗经历
					 CStaffWorkExperience newestWorkExperienceInfo = cStaffWorkExperienceService.getNewestInfo(baseInfo.getId(), oldData.getCid());
					 // Type 2 closes the current on-post record, if there is one, and then always
					 // appends a new on-post record, so the history keeps the old and the new post
					 // as separate rows.
					 if (newestWorkExperienceInfo != null && PostStatusEnum.ON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus())){
						 CStaffWorkExperience staffWorkExperience = new CStaffWorkExperience();
						 staffWorkExperience.setId(newestWorkExperienceInfo.getId());
						 staffWorkExperience.setPostStatus(PostStatusEnum.NON_POST.getValue());
						 // This sparse update also overwrites the closed record's type with 2.
						 staffWorkExperience.setType(param.getType());
						 staffWorkExperience.setPostDepartureTime(param.getPostDepartureTime());
						 cStaffWorkExperienceService.updateById(staffWorkExperience);
					 }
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
					 cStaffWorkExperienceService.save(staffWorkExperience);
			}else if(param.getType() == 3){
				 CStaffWorkExperience newestWorkExperienceInfo = cStaffWorkExperienceService.getNewestInfo(baseInfo.getId(), oldData.getCid());
				 // Type 3 turns an on-post record into a temporary leave and stores the expected
				 // return time that pre2OnLock later compares against. Without such a record, it
				 // inserts a fresh temporary-leave row.
				 if(newestWorkExperienceInfo != null && PostStatusEnum.ON_POST.getValue().equals(newestWorkExperienceInfo.getPostStatus())){
					 newestWorkExperienceInfo.setTpPostDepartureTime(param.getTpPostDepartureTime());
					 newestWorkExperienceInfo.setPrePostStartTime(param.getPrePostStartTime());
					 newestWorkExperienceInfo.setPostStatus(PostStatusEnum.TP_NON_POST.getValue());
					 cStaffWorkExperienceService.updateById(newestWorkExperienceInfo);
				 }else{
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
					 cStaffWorkExperienceService.save(staffWorkExperience);
				 }
			}
		}
	}

	/**
	 * Remote post lookup used by recordWorkExperience to copy the post name into new experience
	 * rows.
	 */
	@DubboReference
	private IPostProvider postProvider;

}
