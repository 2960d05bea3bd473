/*
 * Lists a machine room's decoration log as a paged grid and records new log entries. Listing uses
 * PageHelper paging on the next mapper query under the class's read-only transaction. Adding
 * builds a new entity from the request and saves it in its own read-write transaction.
 */
package cn.belrilia.rho.modules.company.service.impl.e;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.core.framework.model.LayuiGridData;
import cn.belrilia.rho.modules.company.dao.e.EmachineRoomDecorationLogMapper;
import cn.belrilia.rho.modules.company.service.e.IEmachineRoomDecorationLogService;
import cn.belrilia.rho.modules.sys.entity.e.EMachineRoomDecorationLog;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineRoomDecorationLogDto;
import cn.belrilia.rho.modules.sys.model.e.param.EMachineSearchParam;
import cn.belrilia.rho.modules.sys.model.e.vo.EMachineRoomDecorationLogVo;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = true)
public class EmachineRoomDecorationLogServiceImpl extends ServiceImpl<EmachineRoomDecorationLogMapper, EMachineRoomDecorationLog> implements IEmachineRoomDecorationLogService {
    @Override
    public LayuiGridData<EMachineRoomDecorationLogVo> listRoomDecorationLog(EMachineSearchParam param) {
        // Pages only the next query; the cast of its result to Page depends on this call.
        PageHelper.startPage(param.getPage(), param.getLimit());

        List<EMachineRoomDecorationLogVo> rst = baseMapper.listRoomDecorationLog(param);

        return new LayuiGridData((Page) rst, param);
    }

    @Override
    @Transactional
    public Long addRoomDecorationLog(EMachineRoomDecorationLogDto param) {

        EMachineRoomDecorationLog entity =new EMachineRoomDecorationLog();
        // A null id lets save assign the id, and the method returns whatever id save leaves on the
        // entity.
        entity.setId(null);
        // Only room id, operator, date and content are copied from the request; no other fields
        // are set.
        entity.setRid(param.getRid());
        entity.setOperator(param.getOperator());
        entity.setDecorationDate(param.getDecorationDate());
        entity.setContent(param.getContent());
        save(entity);
        return entity.getId();
    }
}
