/*
 * Holds one row of a risk-list Excel export, pairing each integer code with a display string.
 * Fields marked ExcelIgnore stay out of the sheet, and the Str getters below rebuild their labels
 * from the codes on every call. The codes must therefore be set before the row is read. The
 * manager name and phone carry EncryptField marks with ACCURATE processing.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;
import cn.belrilia.rho.modules.sys.enums.risk.RiskTypeEnum;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class RiskListExportVo{

    @ExcelIgnore
    private Long cid;

    @ExcelProperty(value = "医院名称")
    @ApiModelProperty(value = "放射诊疗机构名称")
    private String hospitalName;

    @ExcelProperty(value = "附属对象(院区)名称")
    private String companyName;

    @ExcelIgnore
    private Integer companyMainBranch;

    @ExcelIgnore
    private String companyMainBranchStr;

    @ExcelProperty(value = "行政区划")
    private String areaName;

    @ExcelIgnore
    private Integer belongType;

    @ExcelProperty(value = "直属类型")
    private String belongTypeStr;

    @ExcelIgnore
    private Integer type;

    @ExcelProperty(value = "风险类型")
    private String typeStr;

    @ExcelProperty(value = "风险名称")
    private String name;

    @ExcelIgnore
    private Integer warningStatus;

    @ExcelProperty(value = "示警状态")
    private String warningStatusStr;

    @ExcelIgnore
    private Integer status;

    @ExcelProperty(value = "整改状态")
    private String statusStr;

    /**
     * Only refines the label when status is 1; getStatusStr ignores it otherwise.
     */
    @ExcelIgnore
    private Integer unresolvedType;

    @ExcelProperty(value = "放射防护管理人员")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String raManagerName;


    @ExcelProperty(value = "联系方式")
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String raManagerTel;

    /**
     * Overwrites belongTypeStr on each call, so a value stored through the setter is replaced.
     * Codes 0 to 2 map to labels and any other code such as 5 gives an empty string. A null
     * belongType throws NullPointerException when the switch unboxes it.
     */
    public String getBelongTypeStr() {
        switch (belongType) {
            case 0:
                belongTypeStr = "非直属";
                break;
            case 1:
                belongTypeStr = "省直属";
                break;
            case 2:
                belongTypeStr = "市属";
                break;
            default:
                belongTypeStr = "";
                break;
        }
        return belongTypeStr;
    }

    /**
     * The typeStr field is never read; the label comes from RiskTypeEnum.getName for the current
     * type.
     */
    public String getTypeStr() {
        return RiskTypeEnum.getName(type);
    }

    /**
     * Codes 1 to 4 map to the four warning stages and any other code gives an empty string. A null
     * value throws on unboxing.
     */
    public String getWarningStatusStr() {
        switch (warningStatus) {
            case 1:
                warningStatusStr = "首次预警";
                break;
            case 2:
                warningStatusStr = "黄色预警";
                break;
            case 3:
                warningStatusStr = "红色预警";
                break;
            case 4:
                warningStatusStr = "启动执法";
                break;
            default:
                warningStatusStr = "";
                break;
        }
        return warningStatusStr;
    }

    /**
     * Status 1 is split by unresolvedType: 11, 12 and 13 each add a sub-state, while any other
     * value such as 14 keeps the plain unresolved label.
     */
    public String getStatusStr() {
        switch (status) {
            case 1:
                // This comparison unboxes unresolvedType, so a null there throws when status is 1.
                if (unresolvedType == 11) {
                    statusStr = "未化解 - 待整改";
                } else if (unresolvedType == 12) {
                    statusStr = "未化解 - 待验收";
                } else if (unresolvedType == 13) {
                    statusStr = "未化解 - 已退回";
                } else {
                    statusStr = "未化解";
                }
                break;
            case 2:
                statusStr = "已化解";
                break;
            case 3:
                statusStr = "已中止";
                break;
            default:
                statusStr = "";
                break;
        }
        return statusStr;
    }
}
