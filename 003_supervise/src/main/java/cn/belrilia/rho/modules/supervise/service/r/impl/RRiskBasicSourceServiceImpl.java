/*
 * Serves the source files behind risk items. listSourceByRiskId runs one paged mapper query and
 * then enriches each row in place with an inspection audit id and project detail ids, using
 * further per-row mapper queries. The remaining methods select unresolved, valid source rows with
 * lambda query wrappers built from their arguments, or delegate to a mapper query. The class-level
 * transaction is read-only.
 */
package cn.belrilia.rho.modules.supervise.service.r.impl;

import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.dao.r.RRiskBasicSourceMapper;
import cn.belrilia.rho.modules.supervise.model.keyFactor.param.RiskQueryParam;
import cn.belrilia.rho.modules.supervise.model.keyFactor.vo.RiskDetailSourceVo;
import cn.belrilia.rho.modules.supervise.service.r.IRRiskBasicSourceService;
import cn.belrilia.rho.modules.sys.entity.f.FProjectDetail;
import cn.belrilia.rho.modules.sys.entity.r.RRiskBasicSource;
import cn.belrilia.rho.modules.sys.enums.risk.BasicRiskStatusEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.RiskUnresolvedTypeEnum;
import cn.belrilia.rho.modules.sys.enums.risk.SourceRiskStatusEnum;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 服务实现类
 * </p>
 *
 * @Description: 风险事项来源文件
 */
@Service
@Transactional(readOnly = true)
public class RRiskBasicSourceServiceImpl extends ServiceImpl<RRiskBasicSourceMapper, RRiskBasicSource> implements IRRiskBasicSourceService {

    /**
     * 风险事项来源文件列表
     * @param param
     * @return
     */
    @Override
    public LayuiGridData<RiskDetailSourceVo> listSourceByRiskId(RiskQueryParam param) {
        // Returns null rather than an empty grid when no basic id is given, so callers must handle
        // null. Because startPage has not run yet, no pending paging is left on the thread.
        if (param.getBasicId() == null){
            return null;
        }
        // Only listSourceByRiskId is paged. The per-row queries below run after PageHelper has
        // been consumed, so they return full results.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<RiskDetailSourceVo> rst = baseMapper.listSourceByRiskId(param);
        if (!CollectionUtils.isEmpty(rst)){
            // Each row can trigger up to two more queries: an audit id lookup for unresolved,
            // unaccepted training or three-type rows, and a project detail lookup for any
            // three-type row.
            for (RiskDetailSourceVo sourceVo :rst) {
                // 对于 未整改 && 不接受 的来源文件，查出映射的要素检查ID
                if (sourceVo.getStatus() == SourceRiskStatusEnum.UN_RESOLVED.getValue()
                        && sourceVo.getUnresolvedType() == RiskUnresolvedTypeEnum.UN_ACCEPT.getValue()){
                    // The row type picks the mapper query. Unresolved, unaccepted rows of other
                    // types get no audit id lookup.
                    if (sourceVo.getType() == RiskTypeEnum.TRAINING.getValue()){
                        sourceVo.setKeyFactoryAuditId(baseMapper.getAuditIdForTrainSource(sourceVo));
                    }else if (sourceVo.getType() == RiskTypeEnum.THREE.getValue()){
                        sourceVo.setKeyFactoryAuditId(baseMapper.getAuditIdForThreeSource(sourceVo));
                    }
                }
                // The project detail lookup depends only on type, not on status, and uses the
                // row's businessId as the project id.
                if (sourceVo.getType() == RiskTypeEnum.THREE.getValue()){
                    List<FProjectDetail> fProjectDetailList = baseMapper.getFProjectDetailByProjectId(sourceVo.getBusinessId());
                    if (!CollectionUtils.isEmpty(fProjectDetailList)){
                        for (FProjectDetail fProjectDetail :fProjectDetailList){
                            // A detail of type 1 fills projectDetail1Id and type 2 fills
                            // projectDetail2Id, while other types are ignored. If several details
                            // share a type, the last one in the list wins.
                            if (fProjectDetail.getType().intValue() == 1){
                                sourceVo.setProjectDetail1Id(fProjectDetail.getId());
                            }else if (fProjectDetail.getType().intValue() == 2){
                                sourceVo.setProjectDetail2Id(fProjectDetail.getId());
                            }
                        }
                    }
                }
            }
        }
        // rst is still the Page returned by the paged query, since the loop only mutated its
        // elements, so the cast keeps the total count.
        return new LayuiGridData<>((Page<RiskDetailSourceVo>)rst, param);
    }

    /**
     * Selects a risk's sources that are unresolved, of the not-accepted kind, and valid (isValid
     * 1), and returns null when riskId is null.
     */
    @Override
    public List<RRiskBasicSource> listSourceForAcceptance(Long riskId){
        if (riskId == null){ return null;}

        LambdaQueryWrapper<RRiskBasicSource> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(RRiskBasicSource::getRiskId, riskId).eq(RRiskBasicSource::getStatus, BasicRiskStatusEnum.UNRESOLVED.getValue())
                .eq(RRiskBasicSource::getUnresolvedType, RiskUnresolvedTypeEnum.UN_ACCEPT.getValue())
                .eq(RRiskBasicSource::getIsValid, 1);
        return list(queryWrapper);
    }

    /**
     * 查询关键要素映射的风险事项来源
     * @return
     */
    @Override
    public List<RRiskBasicSource> listSourceUnresolvedForKeyFactor(Long cid,Integer type,Long businessId,Long sub_businessId){
        // The unresolved status and validity filters always apply, and each non-null argument adds
        // one equality condition. With every argument null, the query returns all unresolved,
        // valid sources.
        LambdaQueryWrapper<RRiskBasicSource> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(RRiskBasicSource::getStatus,BasicRiskStatusEnum.UNRESOLVED.getValue())
                .eq(RRiskBasicSource::getIsValid,1);
        if(null != cid){
            queryWrapper.eq(RRiskBasicSource::getCid,cid);
        }
        if(null != type){
            queryWrapper.eq(RRiskBasicSource::getType,type);
        }
        if(null != businessId){
            queryWrapper.eq(RRiskBasicSource::getBusinessId,businessId);
        }
        if(null != sub_businessId){
            queryWrapper.eq(RRiskBasicSource::getSubBusinessId,sub_businessId);
        }
        return list(queryWrapper);
    }
    /**
     * 查询指定风险类型所有已经整改的风险事项
     * @param riskType 风险类型
     * @return 已整改的风险事项ID
     */
    @Override
    public List<Long> getAllResolvedRiskSourceBasicIds(Integer riskType, List<Long> riskBasicIds) {
        // Both arguments go unchanged to the mapper, and how riskBasicIds narrows the result is
        // defined by that query.
        return baseMapper.getAllResolvedRiskSourceBasicIds(riskType, riskBasicIds);
    }

}
