/*
 * Lists and reads department checks, and saves a manually entered check with its per-location data
 * rows. Paged lists use PageHelper around the mapper's own query, and the detail view is a
 * primary-key lookup. The manual add inserts the check header and copies its new id, cid,
 * hospitalCode, hospital and checkTime into each data row. It then batch-saves the rows through
 * the location check data service in the same read-write transaction.
 */
package cn.belrilia.rho.modules.company.service.impl.d;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.dao.d.DLocationCheckMapper;
import cn.belrilia.rho.modules.company.service.d.IDLocationCheckDataService;
import cn.belrilia.rho.modules.company.service.d.IDLocationCheckService;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;
import cn.belrilia.rho.modules.sys.model.d.param.AddLocationCheckVo;
import cn.belrilia.rho.modules.sys.model.d.param.DLocationCheckQueryParam;
import cn.belrilia.rho.modules.sys.model.d.vo.DLocationCheckVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 科室检测
 * Service实现
 * <pre/>
 */
@Transactional(readOnly = true)
@Service
public class DLocationCheckServiceImpl
        extends ServiceImpl<DLocationCheckMapper, DLocationCheck>
        implements IDLocationCheckService {

    @Autowired
    private IDLocationCheckDataService locationCheckDataService;

    @Override
    public LayuiGridData<DLocationCheckVo> getCheckList(DLocationCheckQueryParam param) {
        // PageHelper pages only the next query on this thread and returns it as a Page, so nothing
        // may query between here and the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<DLocationCheckVo> page = (Page<DLocationCheckVo>) baseMapper.getCheckList(param);
        return new LayuiGridData<>(page, param);
    }

    @Override
    public DLocationCheck getCheckDetail(Long checkId) {
        return getById(checkId);
    }

    /**
     * Read-write despite the class default. Any RuntimeException below, including a row missing
     * locationId, rolls back the header insert too, so the save is all or nothing.
     */
    @Transactional
    @Override
    public void addLocationCheckByManual(AddLocationCheckVo param) {
        DLocationCheck locationCheck = param.getLocationCheck();

        if (locationCheck.getCid() == null
                || locationCheck.getCheckTime() == null
                || locationCheck.getHospitalCode() == null) {
            throw new RuntimeException("参数错误！cid/checkTime/hospitalCode不能为空！");
        }

        // A cleared id forces an insert. The loop depends on save having set the new id on
        // locationCheck, e.g. header id 200 with cid 3 gives each row checkId 200 and cid 3.
        locationCheck.setId(null);
        save(locationCheck);

        List<DLocationCheckData> locationCheckDataList = param.getLocationCheckDataList();
        // Header fields overwrite any values the client put on the rows, keeping every row
        // consistent with its check.
        for (DLocationCheckData locationCheckData : locationCheckDataList) {
            if (locationCheckData.getLocationId() == null) {
                throw new RuntimeException("参数错误！locationId不能为空！");
            }
            locationCheckData.setId(null);
            locationCheckData.setCheckId(locationCheck.getId());
            locationCheckData.setCid(locationCheck.getCid());
            locationCheckData.setHospitalCode(locationCheck.getHospitalCode());
            locationCheckData.setHospital(locationCheck.getHospital());
            locationCheckData.setCheckTime(locationCheck.getCheckTime());
        }
        locationCheckDataService.saveBatch(locationCheckDataList);
    }
}
