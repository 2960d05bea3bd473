/*
 * Holds one row of a staff spreadsheet import. EasyExcel matches the columns by the Chinese header
 * text in each ExcelProperty, and they include sex, age and work number. Alongside the columns,
 * the object keeps a row index and computes a shifted row number from it. The masking methods
 * replace name, ID card number and phone in place with what DesensitizationUtils returns, so the
 * object no longer holds the unmasked values once they have run.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.framework.sensitive.enumd.DesensitizationType;
import cn.belrilia.framework.sensitive.utils.DesensitizationUtils;
import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 人员导入
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class StaffImportDto extends BaseImportDto implements Serializable {
    private static final long serialVersionUID = 7724801396893204882L;

    /**
     * 导入的Excel行号
     */
    private Integer excelRowIndex;

    /**
     * 导入的实际行号
     */
    private Integer realityExcelRowIndex;

    /**
     * 姓名
     */
    @ExcelProperty(value = "姓名")
    private String name;

    /**
     * 手机号码
     */
    @ExcelProperty(value = "手机号码")
    private String phone;

    /**
     * 身份证号
     */
    @ExcelProperty(value = "身份证号")
    private String idcard;

    /**
     * 性别
     */
    @ExcelProperty(value = "性别")
    private String sex;

    /**
     * 年龄
     */
    @ExcelProperty(value = "年龄")
    private String age;

    /**
     * 职业分类
     */
    @ExcelProperty(value = "职业照射种类及代码")
    private String raType;

    /**
     * unit 单位名
     */
    @ExcelProperty(value = "所在院区")
    private String companyName;

    /**
     * 工号
     */
    @ExcelProperty(value = "工号")
    private String workNo;

    /**
     * Computed from excelRowIndex rather than the stored field. An index of 0 gives 1, and null
     * gives null.
     */
    public Integer getRealityExcelRowIndex() {
        return this.excelRowIndex == null ? null : this.excelRowIndex + 1;
    }

    /**
     * 姓名、身份证号、手机号脱敏
     */
    public void desensitizeNameTotal() {
        // Runs each masking step once on its own field. Calling it a second time masks values that
        // are already masked.
        genName();
        genIdcard();
        genPhone();
    }

    /**
     * 姓名脱敏
     */
    public void genName() {
        // Overwrites the name field with the result, so the unmasked name is not kept on this
        // object.
        this.name = DesensitizationUtils.desensitized(this.name, DesensitizationType.NAME);
    }

    /**
     * 身份证号脱敏
     */
    public void genIdcard() {
        // Uses the ID card masking type and overwrites the stored number in place.
        this.idcard = DesensitizationUtils.desensitized(this.idcard, DesensitizationType.ID_CARD);
    }

    /**
     * 手机号脱敏
     */
    public void genPhone() {
        // Uses the mobile phone masking type and overwrites the stored phone in place.
        this.phone = DesensitizationUtils.desensitized(this.phone, DesensitizationType.MOBILE_PHONE);
    }


}
