/*
 * Recomputes per-company problem flags and reports problem counts grouped by area. A maintenance
 * run calls each step through the self-injected proxy in a fixed order: mapper SQL prepares and
 * fills the error rows, a Java pass checks credit code, phone numbers and addresses and writes
 * flags back in batches of 500, then room and device checks run in SQL. The statistics methods
 * page the area rows with PageHelper, merge counts from a second query keyed by area id, and at
 * level 2 insert a "本级" row for the current area at the top.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.CreditCodeUtil;
import cn.hutool.core.util.PhoneUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.b.BCompanyErrorMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyAddress;
import cn.belrilia.rho.modules.sys.entity.b.BCompanyError;
import cn.belrilia.rho.modules.sys.model.b.param.BCompanyErrorMaintenanceParam;
import cn.belrilia.rho.modules.sys.model.b.param.company.err.CompanyErrInfoParam;
import cn.belrilia.rho.modules.sys.model.b.vo.company.err.CompanyErrorVo;
import cn.belrilia.rho.modules.sys.model.c.param.staff.CompanyErrorStatisticParam;
import cn.belrilia.rho.modules.sys.model.c.vo.companyErr.CompanyErrorStatisticVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyAddressService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyErrorService;
import cn.belrilia.rho.modules.sys.service.b.IBCompanyService;
import cn.belrilia.rho.modules.sys.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.sys.service.sys.ISysAreaService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 企业问题维护 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
public class BCompanyErrorServiceImpl extends ServiceImpl<BCompanyErrorMapper, BCompanyError> implements IBCompanyErrorService {

    @Autowired
    private IBCompanyErrorService self;
    @Autowired
    private IBCompanyService companyService;
    @Autowired
    private IBCompanyAddressService companyAddressService;
    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;
    @Autowired
    private ISysAreaService sysAreaService;

    @Override
    @Transactional
    public void manualMaintenanceOne(Long cid) {
        // A null id is a no-op; otherwise the parameter carries only this cid.
        if (cid == null) {
            return;
        }
        BCompanyErrorMaintenanceParam param = new BCompanyErrorMaintenanceParam();
        param.setCid(cid);
        self.maintenance(param);
    }

    @Override
    @Transactional
    public void manualMaintenanceList(List<Long> cidList) {
        // A null or empty list is a no-op, so maintenance never runs with an empty cid list from
        // here.
        if (CollUtil.isEmpty(cidList)) {
            return;
        }
        BCompanyErrorMaintenanceParam param = new BCompanyErrorMaintenanceParam();
        param.setCidList(cidList);
        self.maintenance(param);
    }

    /**
     * The steps run in one transaction and in this order; the Java pass updates rows by id, so it
     * depends on the earlier steps having prepared those rows.
     */
    @Override
    @Transactional
    public void maintenance(BCompanyErrorMaintenanceParam param) {
        //1.初始化
        self.init(param);
        //2.修改基本数据
        self.initDataUp(param);
        //3.维护基本信息问题
        self.maintenancePartBaseInfoBySql(param);
        // Runs after the SQL checks and writes its results with updateBatchById, which only
        // updates rows that already exist under the company's error id.
        self.maintenancePartBaseInfoByJava(param);
        //4.维护机房问题
        self.maintenanceEMachineRoomPart(param);
        //5.维护设备问题
        self.maintenanceEDevicePart(param);
    }

    @Override
    @Transactional
    public void init(BCompanyErrorMaintenanceParam param) {
        baseMapper.initData(param);
    }

    @Override
    @Transactional
    public void initDataUp(BCompanyErrorMaintenanceParam param) {
        baseMapper.initDataUp(param);
    }

    @Override
    @Transactional
    public void maintenancePartBaseInfoBySql(BCompanyErrorMaintenanceParam param) {
        baseMapper.maintenancePartBaseInfo(param);
        baseMapper.maintenancePartBaseInfoForOrg(param);
        baseMapper.maintenancePartBaseInfoForRayGroup(param);

        //其他格式错误
        baseMapper.maintenancePartBaseInfoForStaff(param);
        //初始化完毕进行数据回填
        baseMapper.maintenancePartBaseInfoForStaffByStaffErrorTable(param);
    }

    @Override
    @Transactional
    public void maintenancePartBaseInfoByJava(BCompanyErrorMaintenanceParam param) {
        //初始化数据
        List<BCompany> companyList = companyService.listForMtErrorInfo(param);

        List<BCompanyError> companyErrorList = new ArrayList<>();

        // Each listed company is reloaded by id and its addresses fetched separately, so every
        // company costs at least two extra queries.
        for (BCompany temp : companyList) {
            //获取已经含有地址的企业
            BCompany company = companyService.getOneForMtErrorInfo(temp.getId());

            BCompanyError companyError = new BCompanyError();
            //统一信用代码
            String creditCode = company.getCreditCode();
            String legalTel = company.getLegalTel();
            String mainLeaderTel = company.getMainLeaderTel();
            //获取空问题对象
            companyError.setId(company.getErrorId());
            // Codes are 1 for blank, 2 for a bad format and 0 for valid; for example "" gives 1,
            // "123" fails isCreditCode and gives 2. The two phone fields follow the same scheme
            // with PhoneUtil.isPhone.
            companyError.setCreditCodeErr(StrUtil.isBlank(creditCode) ? 1 : !CreditCodeUtil.isCreditCode(creditCode) ? 2 : 0);
            companyError.setLegalTelErr(StrUtil.isBlank(legalTel) ? 1 : !PhoneUtil.isPhone(legalTel) ? 2 : 0);
            companyError.setMainLeaderTelErr(StrUtil.isBlank(mainLeaderTel) ? 1 : !PhoneUtil.isPhone(mainLeaderTel) ? 2 : 0);
            //获取地址列表
            List<BCompanyAddress> addressList = companyAddressService.getAddressListByCidForMtCompanyErrorInfo(company.getId());
            //判断类型
            if (CollUtil.isEmpty(addressList)) {
                // With no addresses, only addressErr is set; areaIdErr is left null on this path.
                companyError.setAddressErr(1);
            } else {
                //检查是否错误，没有错误默认正确
                for (BCompanyAddress address : addressList) {
                    //在每次检查中检查address是否为empty
                    if (StrUtil.isBlank(address.getAddress())) {
                        // Any one blank address marks the company; a later valid address cannot
                        // reset the flag.
                        companyError.setAddressErr(1);
                    }

                    //检查区域层级，区域层级是否正确
                    if (address.getLevel() == null || address.getLevel() < 4) {
                        // A missing level or one below 4 counts as an area error: level 3 gives 2,
                        // level 4 passes.
                        companyError.setAreaIdErr(2);
                    }
                }
                //没有错误的话显示正确
                if (companyError.getAreaIdErr() == null) {
                    // The default 0 is set only after the loop, so it holds only if no address
                    // failed.
                    companyError.setAreaIdErr(0);
                }
                //没有错误的话显示正确
                if (companyError.getAddressErr() == null) {
                    companyError.setAddressErr(0);
                }
            }
            //存档，达到500直接插入到库中
            companyErrorList.add(companyError);
            // Flushing every 500 bounds memory: for 1203 companies, updates run at 500 and 1000,
            // and the remaining 203 are written after the loop.
            if (companyErrorList.size() >= 500) {
                this.updateBatchById(companyErrorList);
                companyErrorList.clear();
            }
        }
        //处理剩余部分
        if (companyErrorList.size() > 0) {
            this.updateBatchById(companyErrorList);
        }
    }

    @Override
    public void maintenanceEMachineRoomPart(BCompanyErrorMaintenanceParam param) {
        baseMapper.maintenanceEMachineRoomPart(param);
    }

    @Override
    public void maintenanceEDevicePart(BCompanyErrorMaintenanceParam param) {
        baseMapper.maintenanceEDevicePart(param);
    }

    @Override
    public CompanyErrorVo getErrInfo(CompanyErrInfoParam param) {
        return baseMapper.getErrInfo(param);
    }

    /**
     * When the aggregate query returns nothing, an empty result carries the requested area's id
     * and name if that area exists; the counts stay unset.
     */
    @Override
    public CompanyErrorStatisticVo getStatisticsTotal(CompanyErrorStatisticParam param) {
        CompanyErrorStatisticVo total = baseMapper.getStatisticsTotal(param);
        if(total==null) {
            total=new CompanyErrorStatisticVo();
            SysAreaVo area = sysAreaService.getAreaById(param.getAreaId());
            if(area!=null){
                total.setAreaId(area.getId());
                total.setAreaName(area.getName());
            }
        }
        return total;
    }

    @Override
    public LayuiGridData<CompanyErrorStatisticVo> statisticCompanyError(CompanyErrorStatisticParam param) {
        LayuiGridData<CompanyErrorStatisticVo> result = null;
        // A non-null, non-zero showAllType selects the all-first-level statistics; null or 0 uses
        // the children of the current area.
        if (param.getShowAllType() != null && param.getShowAllType() != 0) {
            result = statisticCompanyErrorForAllOneLevel(param);
        } else {
            result = statisticCompanyErrorCommon(param);
        }
        return result;
    }



    /*
        以下都是统计相关信息
     */

    /**
     * 按当前区域的下级区域统计企业问题
     *
     * @param param
     * @return LayuiGridData<CompanyErrorStatisticVo>
     */
    public LayuiGridData<CompanyErrorStatisticVo> statisticCompanyErrorCommon(CompanyErrorStatisticParam param) {
        // PageHelper pages only the next query, so the paging applies to the area list, which
        // comes back as a Page; the cast in the return relies on this.
        PageHelper.startPage(param.getPage(), param.getLimit());

        //1. 获取当前区域下的所有区域
        List<CompanyErrorStatisticVo> areaList = baseMapper.getStatisticsAreaList(param);
        // An empty area list returns a grid with no data, and the count query never runs.
        if (CollUtil.isEmpty(areaList)) {
            return new LayuiGridData<>(null, param);
        }

        //批量查询当前节点区域下的企业数据
        List<Long> areaIdList = areaList.stream().map(v -> v.getAreaId()).collect(Collectors.toList());
        // The area ids are stored on the shared param so the following count query can filter by
        // them.
        param.setAreaIdList(areaIdList);

        //获取当前节点下企业数据
        List<CompanyErrorStatisticVo> dataReportList = baseMapper.statisticCompanyError(param);
        //生成map结果
        Map<Long, List<CompanyErrorStatisticVo>> dataReportListMap = dataReportList.stream().collect(Collectors.groupingBy(CompanyErrorStatisticVo::getAreaId));

        // Areas with no count row keep the values from the area query, and only the first count
        // row per area is used.
        for (CompanyErrorStatisticVo vo : areaList) {
            if (!dataReportListMap.containsKey(vo.getAreaId())) {
                continue;
            }
            //获取当前区域数据
            CompanyErrorStatisticVo vo2 = dataReportListMap.get(vo.getAreaId()).get(0);
            vo.setCompanyTotalNum(vo2.getCompanyTotalNum());
            vo.setCompanyErrorNum(vo2.getCompanyErrorNum());
            vo.setCompanyBaseInfoErrNum(vo2.getCompanyBaseInfoErrNum());
            vo.setStaffInfoErrorNum(vo2.getStaffInfoErrorNum());
            vo.setRoomInfoErrorNum(vo2.getRoomInfoErrorNum());
            vo.setDeviceInfoErrorNum(vo2.getDeviceInfoErrorNum());
            vo.setRayGroupInfoErrorNum(vo2.getRayGroupInfoErrorNum());
        }

        //额外判断，追加当前节点总计本级数据
        if (param.getLevel() == 2) {
            CompanyErrorStatisticVo cityLevelData = baseMapper.statisticCompanyErrorForCityLevel(param);
            if (cityLevelData == null) {
                cityLevelData = new CompanyErrorStatisticVo();
                cityLevelData.setAreaId(param.getAreaId());
                cityLevelData.setAreaName(param.getAreaName());
            }
            cityLevelData.setAreaName(cityLevelData.getAreaName() + "本级");
            cityLevelData.setIsCityLevel(1);
            areaList.add(0, cityLevelData);
        }
        return new LayuiGridData<>((Page<CompanyErrorStatisticVo>) areaList, param);
    }

    /**
     * 按全部一级区域统计企业问题
     *
     * @param param
     * @return LayuiGridData<CompanyErrorStatisticVo>
     */
    public LayuiGridData<CompanyErrorStatisticVo> statisticCompanyErrorForAllOneLevel(CompanyErrorStatisticParam param) {
        // Same flow as the per-child statistics, but the area list and the counts come from the
        // all-first-level queries.
        PageHelper.startPage(param.getPage(), param.getLimit());

        //1. 获取当前区域下的所有区域
        List<CompanyErrorStatisticVo> areaList = baseMapper.getStatisticsAreaListForAllOneLevel(param);
        if (CollUtil.isEmpty(areaList)) {
            return new LayuiGridData<>(null, param);
        }

        //批量查询当前节点区域下的企业数据
        List<Long> areaIdList = areaList.stream().map(v -> v.getAreaId()).collect(Collectors.toList());
        param.setAreaIdList(areaIdList);

        //获取当前节点下企业数据
        List<CompanyErrorStatisticVo> dataReportList = baseMapper.statisticCompanyErrorForAllOneLevel(param);
        //生成map结果
        Map<Long, List<CompanyErrorStatisticVo>> dataReportListMap = dataReportList.stream().collect(Collectors.groupingBy(CompanyErrorStatisticVo::getAreaId));

        for (CompanyErrorStatisticVo vo : areaList) {
            if (!dataReportListMap.containsKey(vo.getAreaId())) {
                continue;
            }
            //获取当前区域数据
            CompanyErrorStatisticVo vo2 = dataReportListMap.get(vo.getAreaId()).get(0);
            vo.setCompanyTotalNum(vo2.getCompanyTotalNum());
            vo.setCompanyErrorNum(vo2.getCompanyErrorNum());
            vo.setCompanyBaseInfoErrNum(vo2.getCompanyBaseInfoErrNum());
            vo.setStaffInfoErrorNum(vo2.getStaffInfoErrorNum());
            vo.setRoomInfoErrorNum(vo2.getRoomInfoErrorNum());
            vo.setDeviceInfoErrorNum(vo2.getDeviceInfoErrorNum());
            vo.setRayGroupInfoErrorNum(vo2.getRayGroupInfoErrorNum());
        }

        //额外判断，追加当前节点总计本级数据
        if (param.getLevel() == 2) {
            CompanyErrorStatisticVo cityLevelData = baseMapper.statisticCompanyErrorForCityLevel(param);
            if (cityLevelData == null) {
                cityLevelData = new CompanyErrorStatisticVo();
                cityLevelData.setAreaId(param.getAreaId());
                cityLevelData.setAreaName(param.getAreaName());
            }
            cityLevelData.setAreaName(cityLevelData.getAreaName() + "本级");
            cityLevelData.setIsCityLevel(1);
            areaList.add(0, cityLevelData);
        }
        return new LayuiGridData<>((Page<CompanyErrorStatisticVo>) areaList, param);
    }
}
