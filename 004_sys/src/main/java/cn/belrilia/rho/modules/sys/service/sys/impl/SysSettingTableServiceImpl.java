/*
 * Keeps one table-column setting per user and table code. Reads go through getByUserIdAndTableCode
 * and the converter. Saves look up the existing row first, so that row is updated in place rather
 * than duplicated.
 */
package cn.belrilia.rho.modules.sys.service.sys.impl;

import cn.belrilia.framework.mybatisPlus.service.impl.ServiceImpl;
import cn.belrilia.rho.modules.sys.converter.sys.SysConverter;
import cn.belrilia.rho.modules.sys.dao.sys.SysSettingTableMapper;
import cn.belrilia.rho.modules.sys.entity.sys.SysSettingTable;
import cn.belrilia.rho.modules.sys.model.sys.param.SysSettingTableEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;
import cn.belrilia.rho.modules.sys.service.sys.ISysSettingTableService;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p> 用户表格设置 服务实现类 </p >
 */
@Service
@RequiredArgsConstructor
public class SysSettingTableServiceImpl extends ServiceImpl<SysSettingTableMapper, SysSettingTable> implements ISysSettingTableService {

    private final SysConverter converter;

    @Override
    public SysSettingTableVo getSettingTable(Long userId, String tableCode) {
        return converter.sysSettingTable2SysSettingTableVo(this.getByUserIdAndTableCode(userId, tableCode));
    }

    /**
     * Runs the lookup and the write in one transaction, rolled back on any exception.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void saveSettingTable(SysSettingTableEditParam param) {
        // One setting per user and table: an existing row is overwritten, otherwise a new one is added.
        SysSettingTable entity = converter.sysSettingTableEditParam2SysSettingTable(param);
        // Takes the user and table code from the converted entity, so both come from the param.
        SysSettingTable db = this.getByUserIdAndTableCode(entity.getUserId(), entity.getTableCode());
        if (db != null) {
            // Copying the id makes saveOrUpdate update the existing row; without it, a second row
            // would be inserted for the same user and table.
            entity.setId(db.getId());
        }
        this.saveOrUpdate(entity);
    }

    private SysSettingTable getByUserIdAndTableCode(Long userId, String tableCode) {
        // limit 1 stops getOne from throwing if duplicate rows already exist.
        return this.getOne(Wrappers.lambdaQuery(SysSettingTable.class)
                .eq(SysSettingTable::getUserId, userId)
                .eq(SysSettingTable::getTableCode, tableCode)
                .last("limit 1"));
    }
}
