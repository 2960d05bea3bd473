/*
 * Row bean for exporting devices' unit license status to an Excel sheet, using EasyExcel
 * annotations. Fields marked @ExcelProperty become columns under the given headers, and
 * @ExcelIgnore fields hold raw codes that are not written. The hand-written getters turn those
 * codes into the name columns. Lombok @Data generates the other accessors and keeps these two.
 */
package cn.belrilia.rho.modules.sys.model.e.vo;

import cn.belrilia.rho.modules.sys.enums.company.EdeviceLicenseStatusEnum;
import cn.belrilia.rho.modules.sys.enums.company.EdeviceTypeEnum;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 器械中心界面----设备列表界面----单位许可证状态准备导出
 *
 */
@Data
public class EDeviceForLicenseVo implements Serializable {

    private static final long serialVersionUID = 5698032877069073392L;

    /**
     * 设备id
     */
    @ExcelProperty("ID(请勿修改)")
    private Long id;

    /**
     * 设备名称
     */
    @ExcelProperty("设备名称")
    private String name;

    /**
     * 设备编号
     */
    @ExcelProperty("设备编号")
    private String factoryNo;


    /**
     * The numeric type code stays out of the sheet, and only its name in typeStr is exported.
     */
    @ExcelIgnore
    private Integer type;

    /**
     * 设备类型名称
     */
    @ExcelProperty("设备类型")
    private String typeStr;

    /**
     * A null type returns an empty string without calling the enum lookup. Any other value returns
     * EdeviceTypeEnum.getName(type), so the stored typeStr is ignored.
     */
    public String getTypeStr() {
        if (type == null) {
            return "";
        }
        return EdeviceTypeEnum.getName(type);
    }

    /**
     * 移动性 TRANSPORT（转运设备），PORTABLE（便携设备），STATIONARY（固定设备）
     */
    @ExcelIgnore
    private Integer mobilityType;

    /**
     * 是否床旁仪器设备 0 不是床旁仪器设备，1 床旁设备
     */
    @ExcelIgnore
    private Integer isBedside;

    /**
     * 单位许可证状态
     */
    @ExcelIgnore
    private Integer licenseStatus;

    /**
     * 许可状态名称
     */
    @ExcelProperty("许可状态")
    private String licenseStatusStr;

    /**
     * This follows the same pattern as getTypeStr. A null status gives "", and any other value
     * gives the name found for that value in EdeviceLicenseStatusEnum.
     */
    public String getLicenseStatusStr() {
        if (licenseStatus == null) {
            return "";
        }
        return EdeviceLicenseStatusEnum.getNameByValue(licenseStatus);
    }


}
