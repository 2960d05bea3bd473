/*
 * Holds one row of a sealed-source import sheet. Columns matched by header text through
 * @ExcelProperty arrive as strings. The @ExcelIgnore fields are either derived from those strings
 * or set by the caller. The status and activity getters compute their values on each call and also
 * store the result in the backing field.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel.device;

import cn.belrilia.common.util.easyExcel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.util.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class SourceSealedImportDto extends BaseImportDto implements Serializable {
    private static final long serialVersionUID = -1308959520914804310L;

    @ExcelIgnore
    private Integer excelRowIndex;
    @ExcelIgnore
    private Integer realityExcelRowIndex;
    /**
     * 主键（导入转换时写入实体id）
     */
    @ExcelIgnore
    private Long id;
    @ExcelProperty("核素名称")
    private String name;
    @ExcelProperty("核素生产厂家")
    private String factory;
    @ExcelProperty("放射源状态")
    private String statusStr;
    @ExcelIgnore
    private Integer status;
    @ExcelProperty("用途")
    private String useTo;
    @ExcelProperty("编号")
    private String factoryNo;
    @ExcelProperty("国家编码")
    private String nuclideUniqueCode;
    @ExcelProperty("出厂活度")
    private String factoryActivity;
    @ExcelIgnore
    private Float data1;
    @ExcelIgnore
    private Integer data2;
    @ExcelProperty("活度测量日期")
    private String  measurementDate;
    @ExcelProperty("出厂日期")
    private String productionDate;
    @ExcelProperty("负责人")
    private String personInCharge;

    public Integer getStatus() {
        if(statusStr == null) {
            return null;
        }
        // Text other than these three labels leaves status untouched, so a previously stored
        // value, or null, is returned.
        if(statusStr.equals("正常")){
            this.status = 1;
        } else if(statusStr.equals("暂停使用")) {
            this.status = 2;
        } else if(statusStr.equals("退役报废")) {
            this.status = 3;
        }
        return this.status;
    }

    /**
     * 出厂活度中 "×10^" 之前的系数
     */
    public Float getData1() {
        // For example, "3.7×10^9" gives 3.7. A non-numeric prefix makes parseFloat throw
        // NumberFormatException.
        if (StringUtils.hasLength(factoryActivity) && factoryActivity.contains("×10^")) {
            data1 = Float.parseFloat(factoryActivity.substring(0, factoryActivity.indexOf("×10^")));
            return data1;
        }
        // When the marker is absent, the field keeps any earlier value, but null is returned.
        return null;
    }

    /**
     * 出厂活度中 "×10^" 之后的指数
     */
    public Integer getData2() {
        if (StringUtils.hasLength(factoryActivity) && factoryActivity.contains("×10^")) {
            // Adding 4 skips the four characters of the marker, so "3.7×10^9" gives 9. Any text
            // after the digits makes parseInt throw.
            data2 = Integer.parseInt(factoryActivity.substring(factoryActivity.indexOf("×10^") + 4));
            return data2;
        }
        return null;
    }

}
