/*
 * Copies properties field by field between the staff base-info entity, its edit parameter and the
 * archive list view, with no type conversion. The list mapping hands each element to the
 * single-entity mapping, and every method returns null for null input.
 */
package cn.belrilia.rho.modules.sys.converter.c;

import cn.belrilia.rho.modules.sys.entity.c.CStaffBaseInfo;
import cn.belrilia.rho.modules.sys.model.c.param.CStaffBaseInfoEditParam;
import cn.belrilia.rho.modules.sys.model.c.vo.StaffArchiveListVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 员工信息表(CStaffBaseInfo)转换器的实现
 * </p>
 *
 */
@Component
public class CStaffBaseInfoConverterImpl implements CStaffBaseInfoConverter {

    @Override
    public StaffArchiveListVo entity2ArchiveVo(CStaffBaseInfo entity) {
        // A null entity yields null, not an empty view, so callers must check the result before
        // using it.
        if (entity == null) {
            return null;
        }

        StaffArchiveListVo staffArchiveListVo = new StaffArchiveListVo();

        // Only these twelve properties are copied; any other view property keeps its default
        // value.
        staffArchiveListVo.setId(entity.getId());
        staffArchiveListVo.setPhone(entity.getPhone());
        staffArchiveListVo.setName(entity.getName());
        staffArchiveListVo.setIdcard(entity.getIdcard());
        staffArchiveListVo.setSex(entity.getSex());
        staffArchiveListVo.setBirthday(entity.getBirthday());
        staffArchiveListVo.setAge(entity.getAge());
        staffArchiveListVo.setRaType(entity.getRaType());
        staffArchiveListVo.setHeadId(entity.getHeadId());
        staffArchiveListVo.setRayStaffTime(entity.getRayStaffTime());
        staffArchiveListVo.setEditTime(entity.getEditTime());
        staffArchiveListVo.setSource(entity.getSource());

        return staffArchiveListVo;
    }

    @Override
    public CStaffBaseInfo param2Entity(CStaffBaseInfoEditParam param) {
        if (param == null) {
            return null;
        }

        CStaffBaseInfo cStaffBaseInfo = new CStaffBaseInfo();

        // Eleven properties are copied. editTime is not taken from the parameter, unlike in the
        // entity-to-view direction, so it stays at the entity's default.
        cStaffBaseInfo.setId(param.getId());
        cStaffBaseInfo.setName(param.getName());
        cStaffBaseInfo.setPhone(param.getPhone());
        cStaffBaseInfo.setIdcard(param.getIdcard());
        cStaffBaseInfo.setSex(param.getSex());
        cStaffBaseInfo.setAge(param.getAge());
        cStaffBaseInfo.setBirthday(param.getBirthday());
        cStaffBaseInfo.setRaType(param.getRaType());
        cStaffBaseInfo.setHeadId(param.getHeadId());
        cStaffBaseInfo.setRayStaffTime(param.getRayStaffTime());
        cStaffBaseInfo.setSource(param.getSource());

        return cStaffBaseInfo;
    }

    @Override
    public List<StaffArchiveListVo> entityList2VoList(List<CStaffBaseInfo> staffBaseInfoList) {
        // A null list gives null, while an empty list gives an empty list.
        if (staffBaseInfoList == null) {
            return null;
        }

        // The result is presized to the input size and keeps element order. A null element becomes
        // a null entry, because entity2ArchiveVo returns null for it.
        List<StaffArchiveListVo> list = new ArrayList<StaffArchiveListVo>(staffBaseInfoList.size());
        for (CStaffBaseInfo cStaffBaseInfo : staffBaseInfoList) {
            list.add(entity2ArchiveVo(cStaffBaseInfo));
        }

        return list;
    }
}
