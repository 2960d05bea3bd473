/*
 * Builds self-check change histories for protective equipment and safety devices from change log
 * rows, and records new insert logs. Both readers fetch a record's rows for their table and group
 * them by batch code, so each batch becomes one entry. An entry is labelled either as an insert or
 * with the joined names of the changed fields. Entries are returned newest first.
 */
package cn.belrilia.rho.modules.sys.provider.sys;

import cn.belrilia.rho.core.framework.mybatis.SysChangeLog;
import cn.belrilia.rho.modules.sys.enums.sys.SysChangeLogEnum;
import cn.belrilia.rho.modules.sys.model.g.param.GEquipmentSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.param.GSafetyDeviceSelfCheckLogListParam;
import cn.belrilia.rho.modules.sys.model.g.vo.GEquipmentSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.model.g.vo.GSafetyDeviceSelfCheckLogListVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysChangeLogService;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.apache.dubbo.config.annotation.DubboService;

/**
 * C端自主检查日志dubbo调用实现类
 */
@DubboService
@RequiredArgsConstructor
public class ISysChangeLogProviderImpl implements ISysChangeLogProvider {

    private final ISysChangeLogService sysChangeLogService;

    @Override
    public List<GEquipmentSelfCheckLogListVo> getEquipmentSelfCheckLog(GEquipmentSelfCheckLogListParam param) {
        List<SysChangeLog> list = sysChangeLogService.getChangeLogList(param.getId(),"g_equipment_self_check");
        // A null list from the service yields null, while an empty list yields an empty result.
        if(list == null){
            return null;
        }
        // Each batch code becomes one key. groupingBy builds a HashMap, so entries have no set
        // order until the final sort. Every group holds at least one row, so get(0) below always
        // has a row to return.
        Map<Long, List<SysChangeLog>> map = list.stream().collect(Collectors.groupingBy(SysChangeLog::getBatchCode));
        List<GEquipmentSelfCheckLogListVo> voList = new ArrayList<>();
        for(Map.Entry<Long, List<SysChangeLog>> entry : map.entrySet()){
            List<SysChangeLog> logs = entry.getValue();
            // Operator and time come from the batch's first row only; the other rows' user and
            // time are never read.
            SysChangeLog first = logs.get(0);
            GEquipmentSelfCheckLogListVo vo = new GEquipmentSelfCheckLogListVo();
            vo.setOprator(first.getUsername());
            vo.setOperationTime(first.getEditTime());
            // Only the first row's operation decides the label. An insert batch gets the fixed
            // insert label and no field names.
            if("insert".equals(first.getOperation())){
                vo.setOperationTypeStr("新增");//插入的值
                voList.add(vo);
                continue;
            }else {
                List<String> strList = new ArrayList<>();
                for(SysChangeLog log : logs){
                    // Maps table name plus changed field to a display name, and fields whose name
                    // is blank are left out.
                    String str = SysChangeLogEnum.getValueByTableAndField(log.getTableName(),log.getFieldValue());//更新的值
                    if(StringUtils.isNotBlank(str)){
                        strList.add(str);
                    }
                }
                // Example: a batch of three rows whose fields map to A, a blank and B gives "A、B".
                // A batch where every name is blank gives an empty string.
                vo.setOperationTypeStr(String.join("、", strList));
                voList.add(vo);
            }
        }
        if(voList != null){
            // Sorts by operation time, descending, so the newest batch comes first.
            voList = voList.stream().sorted(Comparator.comparing(GEquipmentSelfCheckLogListVo::getOperationTime).reversed()).collect(Collectors.toList());
        }
        return voList;
    }

    @Override
    public List<GSafetyDeviceSelfCheckLogListVo> getSafetyDeviceSelfCheckLog(GSafetyDeviceSelfCheckLogListParam param) {
        // Same steps as the equipment reader, but on the safety device table and view type; keep
        // the two in step when changing either.
        List<SysChangeLog> list = sysChangeLogService.getChangeLogList(param.getId(),"g_safety_device_self_check");
        if(list == null){
            return null;
        }
        Map<Long, List<SysChangeLog>> map = list.stream().collect(Collectors.groupingBy(SysChangeLog::getBatchCode));
        List<GSafetyDeviceSelfCheckLogListVo> voList = new ArrayList<>();
        for(Map.Entry<Long, List<SysChangeLog>> entry : map.entrySet()){
            List<SysChangeLog> logs = entry.getValue();
            SysChangeLog first = logs.get(0);
            GSafetyDeviceSelfCheckLogListVo vo = new GSafetyDeviceSelfCheckLogListVo();
            vo.setOprator(first.getUsername());
            vo.setOperationTime(first.getEditTime());
            if("insert".equals(first.getOperation())){
                vo.setOperationTypeStr("新增");//插入的值
                voList.add(vo);
                continue;
            }else {
                List<String> strList = new ArrayList<>();
                for(SysChangeLog log : logs){
                    String str = SysChangeLogEnum.getValueByTableAndField(log.getTableName(),log.getFieldValue());//更新的值
                    if(StringUtils.isNotBlank(str)){
                        strList.add(str);
                    }
                }
                vo.setOperationTypeStr(String.join("、", strList));
                voList.add(vo);
            }
        }
        if(voList != null){
            voList = voList.stream().sorted(Comparator.comparing(GSafetyDeviceSelfCheckLogListVo::getOperationTime).reversed()).collect(Collectors.toList());
        }
        return voList;
    }

    @Override
    public void addOneSelfCheckInsertLog(SysChangeLog log) {
        sysChangeLogService.addOneSelfCheckInsertLog(log);
    }
}
