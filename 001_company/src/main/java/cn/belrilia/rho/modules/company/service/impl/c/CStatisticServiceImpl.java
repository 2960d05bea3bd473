/*
 * Provides the standard generic service operations for statistic records over their mapper, in
 * read-only transactions by default; it adds no methods of its own.
 */
package cn.belrilia.rho.modules.company.service.impl.c;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.company.converter.CStatisticConverter;
import cn.belrilia.rho.modules.company.dao.c.CStatisticMapper;
import cn.belrilia.rho.modules.company.service.c.ICStatisticService;
import cn.belrilia.rho.modules.sys.entity.c.CStatistic;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
@RequiredArgsConstructor
public class CStatisticServiceImpl extends ServiceImpl<CStatisticMapper, CStatistic> implements ICStatisticService {
	
	/**
	 * Injected through the Lombok-generated constructor; nothing in this class calls it.
	 */
	private final CStatisticConverter  cStatisticConverter;
	
}
