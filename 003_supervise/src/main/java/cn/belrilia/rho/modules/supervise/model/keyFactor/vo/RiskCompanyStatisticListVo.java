/*
 * Row type for a risk statistics report, with one row per hospital campus that can be exported to
 * a spreadsheet and described in the API docs. Each of seven risk categories keeps a resolved
 * count and a total count, and these are excluded from the export. The export shows a status text
 * column for each category instead. Lombok generates the other accessors, but it leaves these
 * seven getters alone because they are written by hand, so each text value is always computed from
 * the two counts and any value set on the String field is never returned.
 */
package cn.belrilia.rho.modules.supervise.model.keyFactor.vo;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 风险统计报表
 */
@Data
public class RiskCompanyStatisticListVo implements Serializable{
	private static final long serialVersionUID = -9101614279528716001L;

	/**
	 * Kept for the API but left out of the export, so the sheet starts at the hospital name.
	 */
	@ExcelIgnore
	@ApiModelProperty(value = "cid")
	private Long cid;

	@ColumnWidth(30)
	@ExcelProperty(value = "放射诊疗机构名称")
	@ApiModelProperty(value = "医院名称")
	private String hospitalName;

	@ColumnWidth(30)
	@ExcelProperty(value = "附属对象（院区）名称")
	@ApiModelProperty(value = "院区名称")
	private String companyName;

	@ColumnWidth(40)
	@ExcelProperty(value = "行政区划名称")
	@ApiModelProperty(value = "行政区划名称")
	private String areaName;

	/**
	 * This is the only resolved count that starts at 0; the others stay null until they are set.
	 */
	@ExcelIgnore
	@ApiModelProperty(value = "风险化解完成数量：许可管理")
	private Integer harmCertDone = 0;

	@ExcelIgnore
	@ApiModelProperty(value = "风险化解完成数量：性能检测")
	private Integer harmCheckDeviceDone;

	@ExcelIgnore
	@ApiModelProperty(value = "风险化解完成数量：场所检测")
	private Integer harmCheckLocationDone;

	@ExcelIgnore
	@ApiModelProperty(value = "风险化解完成数量：职业健康体检")
	private Integer harmHealthDone;

	@ExcelIgnore
	@ApiModelProperty(value = "风险化解完成数量：放射防护培训")
	private Integer harmTrainingDone;

	@ExcelIgnore
	@ApiModelProperty(value = "风险化解完成数量：个人剂量监测")
	private Integer harmDoseDone;

	@ExcelIgnore
	@ApiModelProperty(value = "风险化解完成数量：三同时")
	private Integer harmThirdDone;

	/**
	 * A total of null or 0 makes the matching text column read "no risk" (暂无风险), whatever the
	 * resolved count is.
	 */
	@ExcelIgnore
	@ApiModelProperty(value = "风险总数：许可管理")
	private Integer harmCertTotal;

	@ExcelIgnore
	@ApiModelProperty(value = "风险总数：性能检测")
	private Integer harmCheckDeviceTotal;

	@ExcelIgnore
	@ApiModelProperty(value = "风险总数：场所检测")
	private Integer harmCheckLocationTotal;

	@ExcelIgnore
	@ApiModelProperty(value = "风险总数：职业健康体检")
	private Integer harmHealthTotal;

	@ExcelIgnore
	@ApiModelProperty(value = "风险总数：放射防护培训")
	private Integer harmTrainingTotal;

	@ExcelIgnore
	@ApiModelProperty(value = "风险总数：个人剂量监测")
	private Integer harmDoseTotal;

	@ExcelIgnore
	@ApiModelProperty(value = "风险总数：三同时")
	private Integer harmThirdTotal;

	/**
	 * The export reads these seven String columns through the getters below, so changing the
	 * counts is enough to change the cells.
	 */
	@ColumnWidth(15)
	@ExcelProperty(value = "许可管理")
	@ApiModelProperty(value = "风险Str：许可管理")
	private String harmCertString;

	@ColumnWidth(15)
	@ExcelProperty(value = "性能检测")
	@ApiModelProperty(value = "风险Str：性能检测")
	private String harmCheckDeviceString;

	@ColumnWidth(15)
	@ExcelProperty(value = "场所检测")
	@ApiModelProperty(value = "风险Str：场所检测")
	private String harmCheckLocationString;

	@ColumnWidth(15)
	@ExcelProperty(value = "职业健康体检")
	@ApiModelProperty(value = "风险Str：职业健康体检")
	private String harmHealthString;

	@ColumnWidth(15)
	@ExcelProperty(value = "放射防护培训")
	@ApiModelProperty(value = "风险Str：放射防护培训")
	private String harmTrainingString;

	@ColumnWidth(15)
	@ExcelProperty(value = "个人剂量监测")
	@ApiModelProperty(value = "风险Str：个人剂量监测")
	private String harmDoseString;

	@ColumnWidth(15)
	@ExcelProperty(value = "\"三同时\"管理")
	@ApiModelProperty(value = "风险Str：三同时")
	private String harmThirdString;

	/**
	 * If the total is non-zero, the prefix is "unresolved" (未化解) while done is below total and
	 * "resolved" (已化解) otherwise, followed by [done/total]. For example, done 2 and total 5 gives
	 * 未化解[2/5], and done 5 or 6 with total 5 gives 已化解. The comparison unboxes done, so done must
	 * be set whenever the total is non-zero.
	 */
	public String getHarmCertString(){
		if(harmCertTotal ==null || harmCertTotal == 0){
			return "暂无风险";
		}

		return (harmCertDone < harmCertTotal ? "未化解" : "已化解")
				+ String.format("[%s/%s]", harmCertDone, harmCertTotal);
	}

	/**
	 * Uses the same rule as the licence column, applied to the device-check counts.
	 */
	public String getHarmCheckDeviceString(){
		if(harmCheckDeviceTotal ==null || harmCheckDeviceTotal == 0){
			return "暂无风险";
		}

		return (harmCheckDeviceDone < harmCheckDeviceTotal ? "未化解" : "已化解")
				+ String.format("[%s/%s]", harmCheckDeviceDone, harmCheckDeviceTotal);
	}

	public String getHarmCheckLocationString(){
		if(harmCheckLocationTotal ==null || harmCheckLocationTotal == 0){
			return "暂无风险";
		}

		return (harmCheckLocationDone < harmCheckLocationTotal ? "未化解" : "已化解")
				+ String.format("[%s/%s]", harmCheckLocationDone, harmCheckLocationTotal);
	}

	public String getHarmHealthString(){
		if(harmHealthTotal ==null || harmHealthTotal == 0){
			return "暂无风险";
		}

		return (harmHealthDone < harmHealthTotal ? "未化解" : "已化解")
				+ String.format("[%s/%s]", harmHealthDone, harmHealthTotal);
	}

	/**
	 * The training counts follow the same rule, and harmTrainingDone has no default, so it must be
	 * set whenever the total is non-zero.
	 */
	public String getHarmTrainingString(){
		if(harmTrainingTotal ==null || harmTrainingTotal == 0){
			return "暂无风险";
		}

		return (harmTrainingDone < harmTrainingTotal ? "未化解" : "已化解")
				+ String.format("[%s/%s]", harmTrainingDone, harmTrainingTotal);
	}

	public String getHarmDoseString(){
		if(harmDoseTotal ==null || harmDoseTotal == 0){
			return "暂无风险";
		}

		return (harmDoseDone < harmDoseTotal ? "未化解" : "已化解")
				+ String.format("[%s/%s]", harmDoseDone, harmDoseTotal);
	}

	/**
	 * Uses the same rule for the "three simultaneities" counts; only the Excel header of this
	 * column adds quotation marks around the name.
	 */
	public String getHarmThirdString(){
		if(harmThirdTotal ==null || harmThirdTotal == 0){
			return "暂无风险";
		}

		return (harmThirdDone < harmThirdTotal ? "未化解" : "已化解")
				+ String.format("[%s/%s]", harmThirdDone, harmThirdTotal);
	}
}
