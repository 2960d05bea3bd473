/*
 * Reads system parameters: all those of one type ordered by code, a paged grid list, one parameter
 * by code with its name, and a paged list of types from a mapper query. The entity queries here
 * take valid rows only. Entities become SysParamVo through SysConverter, and getName builds on
 * getParam.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.Constant;
import cn.belrilia.rho.core.framework.model.BaseEntity;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.core.framework.model.PageParam;
import cn.belrilia.rho.modules.sys.converter.sys.SysConverter;
import cn.belrilia.rho.modules.sys.dao.sys.SysParamMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysParamQueryParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamTypeVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysParamService;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

/**
 * <p> 系统参数 服务实现类 </p >
 */
@Service
@RequiredArgsConstructor
public class SysParamServiceImpl extends ServiceImpl<SysParamMapper, SysParam> implements ISysParamService {

    private final SysConverter converter;

    @Override
    public List<SysParamVo> getList(Long type) {
        return converter.sysParam2SysParamVo(this.list(Wrappers.lambdaQuery(SysParam.class)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .eq(SysParam::getType, type)
                .orderByAsc(SysParam::getCode)));
    }

    @Override
    public LayuiGridData<SysParamVo> getPageList(SysParamQueryParam param) {
        // startPage applies to the next query on this thread; the converted list keeps the page totals.
        PageHelper.startPage(param.getPage(), param.getLimit());
        Page<SysParam> page = (Page<SysParam>) this.list(Wrappers.lambdaQuery(SysParam.class)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .eq(param.getType() != null, SysParam::getType, param.getType())
                .orderByAsc(SysParam::getType)
                .orderByAsc(SysParam::getCode));
        // Builds a new Page because the converted rows form a plain list, which would lose the
        // page number, size and total the grid needs. For example, page 2 of size 10 over 35 rows
        // gives pageNum 2, pageSize 10, total 35 and up to 10 converted rows.
        Page<SysParamVo> rst = new Page<>(page.getPageNum(), page.getPageSize());
        rst.setTotal(page.getTotal());
        rst.addAll(converter.sysParam2SysParamVo(page));
        return new LayuiGridData<>(rst, param);
    }

    @Override
    public SysParamVo getParam(Integer code) {
        if (code == null) {
            return null;
        }
        // limit 1 lets the first matching row win when several valid rows share a code, so getOne
        // does not throw.
        return converter.sysParam2SysParamVo(this.getOne(Wrappers.lambdaQuery(SysParam.class)
                .eq(BaseEntity::getIsValid, Constant.ACTIVE_YES)
                .eq(SysParam::getCode, code)
                .last("limit 1")));
    }

    @Override
    public String getName(Integer code) {
        // Relies on getParam returning null for a null code, so a null code yields a null name.
        SysParamVo param = this.getParam(code);
        return param == null ? null : param.getName();
    }

    @Override
    public List<SysParamTypeVo> getParamTypeList(PageParam param) {
        // startPage pages the mapper query that follows, and the returned list is PageHelper's
        // Page, which carries the total.
        PageHelper.startPage(param.getPage(), param.getLimit());
        return baseMapper.getParamTypeList();
    }
}
