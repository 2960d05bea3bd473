/*
 * Builds a new training-certificate entity from an edit parameter by copying every listed property
 * by name. The copy includes the audit fields: creation and update dates, creator and updater, and
 * the validity flag. No value is converted or validated along the way, so the entity holds exactly
 * what the parameter held.
 */
package cn.belrilia.rho.modules.company.converter;

import cn.belrilia.rho.modules.sys.entity.c.CTrainingCert;
import cn.belrilia.rho.modules.sys.model.c.param.TrainingCertEditParam;

import org.springframework.stereotype.Component;

/**
 * A Spring component implementing CTrainingCertConverter, injectable wherever that interface is
 * requested.
 */
@Component
public class CTrainingCertConverterImpl implements CTrainingCertConverter {

    @Override
    public CTrainingCert param2Entity(TrainingCertEditParam trainingCertEditParam) {
        // A null parameter gives null back instead of an empty entity.
        if ( trainingCertEditParam == null ) {
            return null;
        }

        CTrainingCert cTrainingCert = new CTrainingCert();

        // Audit values come from the parameter itself, so whatever creator, updater, dates and
        // validity the caller put there are carried into the entity unchanged, nulls included.
        cTrainingCert.setCreateDate( trainingCertEditParam.getCreateDate() );
        cTrainingCert.setUpdateDate( trainingCertEditParam.getUpdateDate() );
        cTrainingCert.setCreateBy( trainingCertEditParam.getCreateBy() );
        cTrainingCert.setUpdateBy( trainingCertEditParam.getUpdateBy() );
        cTrainingCert.setIsValid( trainingCertEditParam.getIsValid() );
        // The id is copied as given, so the entity refers to the same record the parameter names.
        cTrainingCert.setId( trainingCertEditParam.getId() );
        cTrainingCert.setCid( trainingCertEditParam.getCid() );
        cTrainingCert.setCompName( trainingCertEditParam.getCompName() );
        cTrainingCert.setStaffId( trainingCertEditParam.getStaffId() );
        cTrainingCert.setStaffBaseInfoId( trainingCertEditParam.getStaffBaseInfoId() );
        cTrainingCert.setStaffName( trainingCertEditParam.getStaffName() );
        // The staff name, the id card number and the company name are copied alongside the ids, so
        // the entity stores these values directly as text.
        cTrainingCert.setIdcard( trainingCertEditParam.getIdcard() );
        cTrainingCert.setTechId( trainingCertEditParam.getTechId() );
        cTrainingCert.setTechName( trainingCertEditParam.getTechName() );
        cTrainingCert.setCertType( trainingCertEditParam.getCertType() );
        cTrainingCert.setCertNo( trainingCertEditParam.getCertNo() );
        cTrainingCert.setIssuanceDate( trainingCertEditParam.getIssuanceDate() );
        cTrainingCert.setCertValidDate( trainingCertEditParam.getCertValidDate() );
        cTrainingCert.setTrainingName( trainingCertEditParam.getTrainingName() );
        cTrainingCert.setTrainingBeginDate( trainingCertEditParam.getTrainingBeginDate() );
        cTrainingCert.setTrainingEndDate( trainingCertEditParam.getTrainingEndDate() );
        cTrainingCert.setTrainingType( trainingCertEditParam.getTrainingType() );
        cTrainingCert.setResult( trainingCertEditParam.getResult() );
        cTrainingCert.setTrainingContent( trainingCertEditParam.getTrainingContent() );
        cTrainingCert.setTrainingHours( trainingCertEditParam.getTrainingHours() );
        // The file id, URL and name are copied independently; nothing here checks that they
        // describe the same file.
        cTrainingCert.setCertFileId( trainingCertEditParam.getCertFileId() );
        cTrainingCert.setCertFileUrl( trainingCertEditParam.getCertFileUrl() );
        cTrainingCert.setCertFileName( trainingCertEditParam.getCertFileName() );
        // This is the last property set; any entity property not listed above stays as the new
        // entity holds it after construction.
        cTrainingCert.setKeyFactorAuditId( trainingCertEditParam.getKeyFactorAuditId() );

        return cTrainingCert;
    }
}
