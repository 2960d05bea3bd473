/*
 * Row model for EasyExcel export of risk source records. Only four fields become columns: id,
 * name, submitTime and reformMeasure. Every other field carries @ExcelIgnore, so it stays on the
 * object but is not written to the sheet. The id column's header tells users not to edit it, since
 * that value identifies the record behind each row.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.format.DateTimeFormat;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class RiskSourceForExportDto {
    /**
     * 主键ID
     */
    @ExcelProperty({"编号(请勿修改)"})
    @ColumnWidth(20)
    private Long id;
    /**
     * 公司ID
     */
    @ExcelIgnore
    private Long cid;
    /**
     * 一级业务编码ID
     */
    @ExcelIgnore
    private Long businessId;
    /**
     * 二级业务编码ID
     */
    @ExcelIgnore
    private Long subBusinessId;
    /**
     * 项目详情id
     */
    @ExcelIgnore
    private Long projectDetail1Id;
    /**
     * 项目详情id
     */
    @ExcelIgnore
    private Long projectDetail2Id;
    /**
     * 关键工序审核ID
     */
    @ExcelIgnore
    private Long keyFactoryAuditId;
    /**
     * 风险名称
     */
    @ExcelProperty({"风险名称"})
    @ColumnWidth(35)
    private String name;
    /**
     * 风险分级
     */
    @ExcelIgnore
    private Integer type;
    /**
     * 发现时间
     */
    @ExcelIgnore
    private Date findTime;
    /**
     * 整改提交时间
     */
    @ExcelProperty({"整改提交时间"})
    @DateTimeFormat("yyyy-MM-dd")
    @ColumnWidth(20)
    private LocalDateTime submitTime;
    /**
     * 资料类型
     */
    @ExcelIgnore
    private Integer materialsType;

    /**
     * 整改后资料
     */
    @ExcelIgnore
    private String reformFinishedFiles;

    /**
     * 整改后资料文件
     */
    @ExcelIgnore
    private List<SysFileVo> reformFinishedFilesURL;
    /**
     * 整改措施
     */
    @ExcelProperty("整改措施")
    @ColumnWidth(100)
    private String reformMeasure;
    /**
     * 验收时间
     */
    @ExcelIgnore
    private LocalDate acceptanceDate;
    /**
     * 状态
     */
    @ExcelIgnore
    private Integer status;
    /**
     * 未解决时的类型
     */
    @ExcelIgnore
    private Integer unresolvedType;
    /**
     * 预警状态
     */
    @ExcelIgnore
    private Integer warningStatus;
    /**
     * 设备风险源分级
     */
    @ExcelIgnore
    private Integer deviceType;
}
