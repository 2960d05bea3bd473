/*
 * Serves a paged list of certificate change log rows for a Layui grid and relabels one type value
 * on the way out. getList starts paging, runs the mapper query, rewrites each row whose type is 延续
 * to 校验, and wraps the paged result together with the query parameters.
 */
package cn.belrilia.rho.modules.sys.service.b.impl;

import cn.hutool.core.util.StrUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.b.BCertChangeLogMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCertChangeLog;
import cn.belrilia.rho.modules.sys.model.b.param.BCertChangeLogQueryParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BCertChangeLogVo;
import cn.belrilia.rho.modules.sys.service.b.IBCertChangeLogService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 证照变更日志 服务实现类
 * </p>
 *
 */
@Service
public class BCertChangeLogServiceImpl extends ServiceImpl<BCertChangeLogMapper, BCertChangeLog> implements IBCertChangeLogService {
    @Override
    public LayuiGridData<BCertChangeLogVo> getList(BCertChangeLogQueryParam param) {
        // PageHelper pages only the next query, so startPage must come directly before the mapper
        // call; that query then returns a Page, which the cast below depends on.
        PageHelper.startPage(param.getPage(), param.getLimit());
        List<BCertChangeLogVo> list = baseMapper.getList(param);

        for (BCertChangeLogVo vo : list) {
            // The blank check also rules out a null type. Both the raw type and its display text
            // are set, so the two stay in agreement.
            if (StrUtil.isNotBlank(vo.getType()) && vo.getType().equals("延续")) {
                vo.setType("校验");
                vo.setTypeStr("校验");
            }
        }

        return new LayuiGridData<>(((Page) list), param);
    }
}
