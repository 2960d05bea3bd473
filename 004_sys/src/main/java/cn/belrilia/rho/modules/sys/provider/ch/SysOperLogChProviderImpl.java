/*
 * Serves paged operation-log searches as a Dubbo service. It starts a PageHelper page from the
 * parameter's page and rows, and the data-source value then selects one of five mapper queries.
 * The resulting list is wrapped in a PageInfo.
 */
package cn.belrilia.rho.modules.sys.provider.ch;

import cn.belrilia.common.annotation.password.OperatorDataSourceEnum;
import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;
import cn.belrilia.rho.modules.sys.dao.ch.SysPasswordLogMapper;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * <p>
 * 操作日志查询服务实现类
 * </p>
 */
@DubboService
@AllArgsConstructor
public class SysOperLogChProviderImpl implements ISysOperLogChProvider {

    /**
     * Despite its type name, this mapper supplies every operation-log query used below.
     */
    private final SysPasswordLogMapper dao;

    /**
     * @param param
     * @return PageInfo<SysOperLogListVo>
     */
    @Override
    public PageInfo<SysOperLogListVo> search(SysOperLogListParam param) {
        // PageHelper keeps this setting for the current thread and applies it to the next MyBatis
        // query. The mapper call must therefore come right after it, with no other query in
        // between.
        PageHelper.startPage(param.getPage(), param.getRows());
        List<SysOperLogListVo> list;
        // 按数据来源选择对应的查询
        if (Objects.equals(param.getDataOf(), OperatorDataSourceEnum.ENTERPRISE.getValue())) {
            list = dao.selectOperLogList1(param);
        } else if (Objects.equals(param.getDataOf(), OperatorDataSourceEnum.SUPERVISE.getValue())) {
            list = dao.selectOperLogList2(param);
        } else if (Objects.equals(param.getDataOf(), OperatorDataSourceEnum.THIRDORGANIZATION.getValue())) {
            list = dao.selectOperLogList4(param);
        } else if (Objects.equals(param.getDataOf(), OperatorDataSourceEnum.RHO_COMPANY.getValue())) {
            list = dao.selectOperLogList10(param);
        } else {
            // Reached when dataOf is null or matches none of the four enum values, since
            // Objects.equals returns false on null rather than throwing.
            list = dao.selectOperLogList(param);
        }
        // PageInfo takes the total and page details from the paged list the mapper returned, so it
        // must wrap that list directly.
        return new PageInfo<>(list);
    }
}
