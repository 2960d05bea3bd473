/*
 * Holds one administrative area's risk-resolution figures. The same object serves as an API
 * response row and as an EasyExcel export row, with fixed header and content row heights of 20 and
 * column width 25. Lombok generates the accessors, but the resolution rate is worked out from the
 * two counts each time it is read.
 */
package cn.belrilia.rho.modules.supervise.model.statistics.vo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.ContentRowHeight;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.time.LocalDateTime;
import java.util.Date;

@Data
@HeadRowHeight(20)
@ContentRowHeight(20)
@ColumnWidth(25)
public class AStatisticsRiskVo {


    /**
     * Left out of the spreadsheet export, but still has a Lombok getter for other serialisation.
     */
    @ExcelIgnore
    private Long areaId;

    @ExcelProperty("行政区划")
    private String areaName;
    @ExcelProperty("院区总数")
    @ApiModelProperty(value = "院区总数")
    private Integer companyNum;
    @ExcelProperty("需风险化解院区数")
    @ApiModelProperty(value = "需风险化解院区数")
    private Integer companyHarmNum;
    @ExcelProperty("已风险化解院区数")
    @ApiModelProperty(value = "已风险化解院区数")
    private Integer companyHarmFixNum;
    @ExcelProperty("风险化解率")
    @ApiModelProperty(value = "风险化解率=已风险化解院区数/需风险化解院区数")
    private String companyHarmFixRate;
    @ExcelProperty("化解能力")
    @ApiModelProperty(value = "化解能力")
    private Integer harmFixLevel;
    @ExcelProperty("达到满分的日期")
    @ApiModelProperty(value = "达到满分的日期")
    private Date maxScoreDate;
    @ExcelProperty("年份")
    @ApiModelProperty(value = "年份")
    private Integer years;
    @ExcelProperty("更新时间")
    @ApiModelProperty(value = "更新时间")
    private LocalDateTime updateDate;


    /**
     * Because this getter is written by hand, Lombok does not generate one, so the stored rate
     * field is ignored. A null or zero companyHarmNum returns "0.00%" and avoids dividing by zero.
     * A null companyHarmFixNum is written back as 0 into the field itself. For example, 3 of 8
     * gives 37.5, which is formatted as "37.50%".
     */
    public String getCompanyHarmFixRate(){
        if(companyHarmNum == null|| companyHarmNum == 0){
            return "0.00%";
        }

        if(companyHarmFixNum == null){
            companyHarmFixNum = 0;
        }

        double rate = (double) companyHarmFixNum / companyHarmNum * 100;
        return String.format("%.2f%%", rate);
    }
}
