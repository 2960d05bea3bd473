/*
 * Export row holding a staff member's name, ID card number and company name, with Lombok-generated
 * accessors.
 */
package cn.belrilia.rho.modules.sys.model.c.vo.staff;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;

import lombok.Data;

@Data
public class StaffRelocationExportVo implements Serializable {
    private static final long serialVersionUID = -5494785286155871507L;
    /**
     * Marked for the encryption framework with the ACCURATE processing method, like idcard below,
     * while beCompanyName has no mark.
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String name;

    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idcard;

    private String beCompanyName;
}
