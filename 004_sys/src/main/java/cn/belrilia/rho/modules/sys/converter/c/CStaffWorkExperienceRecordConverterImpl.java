/*
 * Turns a staff work-experience entity into a new record entity by copying twenty-two properties,
 * including the audit fields and the id. It returns null for a null source.
 */
package cn.belrilia.rho.modules.sys.converter.c;

import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperience;
import cn.belrilia.rho.modules.sys.entity.c.CStaffWorkExperienceRecord;

import org.springframework.stereotype.Component;

/**
 * <p>
 * 员工岗位发展履历表(CStaffWorkExperienceRecord)转换器的实现
 * </p>
 *
 */
@Component
public class CStaffWorkExperienceRecordConverterImpl implements CStaffWorkExperienceRecordConverter {

    @Override
    public CStaffWorkExperienceRecord source2Record(CStaffWorkExperience cStaffWorkExperience) {
        // A null source gives null, so no record object is created.
        if (cStaffWorkExperience == null) {
            return null;
        }

        CStaffWorkExperienceRecord cStaffWorkExperienceRecord = new CStaffWorkExperienceRecord();

        // The audit fields (creation and update dates and authors, isValid) are copied from the
        // source, so the record keeps the source's values instead of getting new ones here.
        cStaffWorkExperienceRecord.setCreateDate(cStaffWorkExperience.getCreateDate());
        cStaffWorkExperienceRecord.setUpdateDate(cStaffWorkExperience.getUpdateDate());
        cStaffWorkExperienceRecord.setCreateBy(cStaffWorkExperience.getCreateBy());
        cStaffWorkExperienceRecord.setUpdateBy(cStaffWorkExperience.getUpdateBy());
        cStaffWorkExperienceRecord.setIsValid(cStaffWorkExperience.getIsValid());
        // The id is copied as is, so the record shares its identifier with the source experience.
        cStaffWorkExperienceRecord.setId(cStaffWorkExperience.getId());
        cStaffWorkExperienceRecord.setCid(cStaffWorkExperience.getCid());
        cStaffWorkExperienceRecord.setOrgId(cStaffWorkExperience.getOrgId());
        cStaffWorkExperienceRecord.setOrgName(cStaffWorkExperience.getOrgName());
        cStaffWorkExperienceRecord.setStaffId(cStaffWorkExperience.getStaffId());
        cStaffWorkExperienceRecord.setStaffBaseInfoId(cStaffWorkExperience.getStaffBaseInfoId());
        cStaffWorkExperienceRecord.setType(cStaffWorkExperience.getType());
        cStaffWorkExperienceRecord.setPost(cStaffWorkExperience.getPost());
        cStaffWorkExperienceRecord.setPostName(cStaffWorkExperience.getPostName());
        // postStatus and the two transfer flags below are carried into the record, although the
        // work-experience view mapping does not expose them.
        cStaffWorkExperienceRecord.setPostStatus(cStaffWorkExperience.getPostStatus());
        cStaffWorkExperienceRecord.setRaType(cStaffWorkExperience.getRaType());
        cStaffWorkExperienceRecord.setPostStartTime(cStaffWorkExperience.getPostStartTime());
        cStaffWorkExperienceRecord.setPostDepartureTime(cStaffWorkExperience.getPostDepartureTime());
        cStaffWorkExperienceRecord.setTpPostDepartureTime(cStaffWorkExperience.getTpPostDepartureTime());
        cStaffWorkExperienceRecord.setPrePostStartTime(cStaffWorkExperience.getPrePostStartTime());
        cStaffWorkExperienceRecord.setIsOnJobTransfer(cStaffWorkExperience.getIsOnJobTransfer());
        cStaffWorkExperienceRecord.setIsPostJobTransfer(cStaffWorkExperience.getIsPostJobTransfer());

        return cStaffWorkExperienceRecord;
    }
}
