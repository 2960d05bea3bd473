/*
 * Serves training-certificate queries: two paged lists built from different mapper queries, a
 * detail lookup by id, and an audit-status update. Each paged method calls PageHelper.startPage,
 * runs a mapper query and wraps the result, cast to Page, in LayuiGridData, which receives the
 * page and the param. The class declares no transactional annotation, so the update runs with
 * whatever transaction the caller provides.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.c.CTrainingCertMapper;
import cn.belrilia.rho.modules.supervise.model.c.vo.CTrainingCertVo;
import cn.belrilia.rho.modules.supervise.model.c.vo.RadiationTrainingCertVo;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffBaseInfoService;
import cn.belrilia.rho.modules.supervise.service.c.ICStaffService;
import cn.belrilia.rho.modules.supervise.service.c.ICTrainingCertService;
import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.CTrainingCertPageParam;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description <p>
 * 职工培训证书 服务实现类
 * </p>
 */
@Service
public class CTrainingCertServiceImpl extends ServiceImpl<CTrainingCertMapper, CTrainingCert> implements ICTrainingCertService {

    @Autowired
    private ICStaffBaseInfoService staffBaseInfoService;

    @Autowired
    private ICStaffService staffService;

    @Override
    public LayuiGridData<CTrainingCertVo> getListForArchive(CTrainingCertPageParam param) {
        // The page number and limit come from the param; the Page cast two lines down holds only
        // because this call comes directly before the query.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<CTrainingCertVo> list = this.baseMapper.getListForArchive(param);
        return new LayuiGridData<>((Page) list, param);

    }

    @Override
    public LayuiGridData<RadiationTrainingCertVo> getTrainingCertList(CTrainingCertPageParam param) {
        // Same paging pattern as the archive list, but it uses a different mapper query and
        // returns radiation training-certificate view objects.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<RadiationTrainingCertVo> apiVoList = this.baseMapper.getTrainingCertList(param);
        LayuiGridData<RadiationTrainingCertVo> page = new LayuiGridData<>((Page) apiVoList, param);
        return page;
    }

    @Override
    public RadiationTrainingCertVo getTrainingCertDetail(Long id) {
        // A single lookup by certificate id; no paging is applied.
        return this.baseMapper.getTrainingCertDetail(id);
    }

    @Override
    public void updateStatusById(Long id, Integer status) {
        // Builds an UPDATE that sets only the audit status on the row with this id and leaves
        // other columns untouched; for example, updateStatusById(12, 2) writes status 2 to row 12.
        // If no row matches, nothing changes, and the boolean result of update is ignored.
        LambdaUpdateWrapper<CTrainingCert> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.eq(CTrainingCert::getId, id)
                .set(CTrainingCert::getAuditStatus, status);
        this.update(updateWrapper);
    }


}
