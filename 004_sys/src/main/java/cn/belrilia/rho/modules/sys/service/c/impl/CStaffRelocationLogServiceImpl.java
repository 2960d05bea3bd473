/*
 * Returns one page of staff relocation log rows for a Layui grid. The keyword is mirrored into
 * keywordEn and paging is started with PageHelper. The mapper's list, which PageHelper returns as
 * a Page, is then wrapped together with the request parameters.
 */
package cn.belrilia.rho.modules.sys.service.c.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.sys.dao.c.CStaffRelocationLogMapper;
import cn.belrilia.rho.modules.sys.entity.c.CStaffRelocationLog;
import cn.belrilia.rho.modules.sys.model.c.param.staff.relocation.StaffRelocateLogQueryParam;
import cn.belrilia.rho.modules.sys.model.c.vo.staff.StaffRelocationLogVo;
import cn.belrilia.rho.modules.sys.service.c.ICStaffRelocationLogService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CStaffRelocationLogServiceImpl extends ServiceImpl<CStaffRelocationLogMapper, CStaffRelocationLog> implements ICStaffRelocationLogService {


    @Override
    public LayuiGridData<StaffRelocationLogVo> getStaffRelocationLogList(StaffRelocateLogQueryParam param) {

        // The same search text is passed to the mapper under both fields.
        param.setKeywordEn(param.getKeyword());

        // startPage applies to the next query on this thread, so no other query may run between it
        // and the mapper call.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<StaffRelocationLogVo> list = baseMapper.getStaffRelocationLogList(param);

        return new LayuiGridData<>((Page<StaffRelocationLogVo>) list, param);
    }
}
