/*
 * Maps a certificate entity to its view object by copying each property across under the same
 * name.
 */
package cn.belrilia.rho.modules.supervise.converter;

import cn.belrilia.rho.modules.sys.entity.c.CCert;
import cn.belrilia.rho.modules.sys.model.c.vo.CCertVo;

import org.springframework.stereotype.Component;

@Component
public class CCertConverterImpl implements CCertConverter {

    @Override
    public CCertVo entity2Vo(CCert param) {
        // A null entity maps to null.
        if ( param == null ) {
            return null;
        }

        CCertVo cCertVo = new CCertVo();

        // The 25 properties are copied as is, including the id, file and photo references, the
        // issue data and the edit time; nothing is derived or reformatted, so any view field not
        // listed here stays at its default.
        cCertVo.setId( param.getId() );
        cCertVo.setBaseId( param.getBaseId() );
        cCertVo.setCityShortNamePy( param.getCityShortNamePy() );
        cCertVo.setAreaShortNamePy( param.getAreaShortNamePy() );
        cCertVo.setSerialYear( param.getSerialYear() );
        cCertVo.setSerialNo( param.getSerialNo() );
        cCertVo.setRaCert( param.getRaCert() );
        cCertVo.setRaCertUrl( param.getRaCertUrl() );
        cCertVo.setRaCertFileId( param.getRaCertFileId() );
        cCertVo.setRaType( param.getRaType() );
        cCertVo.setName( param.getName() );
        cCertVo.setIdcard( param.getIdcard() );
        cCertVo.setBirthday( param.getBirthday() );
        cCertVo.setSex( param.getSex() );
        cCertVo.setHeadId( param.getHeadId() );
        cCertVo.setHeadUrl( param.getHeadUrl() );
        cCertVo.setHealthCheckTime( param.getHealthCheckTime() );
        cCertVo.setDoseCheckTime( param.getDoseCheckTime() );
        cCertVo.setTrainingTime( param.getTrainingTime() );
        cCertVo.setCid( param.getCid() );
        cCertVo.setCname( param.getCname() );
        cCertVo.setIssueUnitId( param.getIssueUnitId() );
        cCertVo.setIssueUnitName( param.getIssueUnitName() );
        cCertVo.setIssueTime( param.getIssueTime() );
        cCertVo.setEditTime( param.getEditTime() );

        return cCertVo;
    }
}
