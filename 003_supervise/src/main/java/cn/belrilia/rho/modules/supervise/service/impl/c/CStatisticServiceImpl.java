/*
 * Loads statistic rows for a list of staff ids and returns one view object per staff member. The
 * query keeps valid rows only and sorts them by staff id. A LinkedHashMap keyed on staff id keeps
 * the first row seen for each staff member and preserves that ascending order. The kept entities
 * are then converted to view objects in one call.
 */
package cn.belrilia.rho.modules.supervise.service.impl.c;

import cn.hutool.core.collection.CollectionUtil;
import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.supervise.converter.CStatisticConverter;
import cn.belrilia.rho.modules.supervise.dao.c.CStatisticMapper;
import cn.belrilia.rho.modules.supervise.service.c.ICStatisticService;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;
import cn.belrilia.rho.modules.sys.model.c.vo.CStatisticVo;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description <p>
 * 统计表 服务实现类
 * </p>
 */
@Service
@Transactional(readOnly = true)
@AllArgsConstructor
public class CStatisticServiceImpl extends ServiceImpl<CStatisticMapper, CStatistic> implements ICStatisticService {

    private final CStatisticConverter cStatisticConverter;

    @Override
    public List<CStatisticVo> getByStaffIds(List<Long> staffIds) {
        // A null or empty list returns null, not an empty list, so callers must handle null; this
        // also avoids building an IN clause with no values.
        if (CollectionUtil.isEmpty(staffIds)) {
            return null;
        }
        QueryWrapper<CStatistic> queryWrapper = new QueryWrapper<>();
        // Only valid rows are read. At most one statistic per staff id is kept.
        queryWrapper.lambda()
                .eq(CStatistic::getIsValid, true)
                .in(CStatistic::getStaffId, staffIds)
                // 按人员排序，每个人员只取一条统计记录
                .orderByAsc(CStatistic::getStaffId);
        // Example: rows (staff 3, A), (staff 3, B) and (staff 8, C) leave the map as {3: A, 8: C},
        // and the result is [A, C].
        Map<Object, CStatistic> byStaff = new LinkedHashMap<>();
        for (CStatistic statistic : this.list(queryWrapper)) {
            byStaff.putIfAbsent(statistic.getStaffId(), statistic);
        }
        // The map's values are copied into an ArrayList because the converter takes a List.
        return cStatisticConverter.entityList2VoList(new ArrayList<>(byStaff.values()));
    }
}
