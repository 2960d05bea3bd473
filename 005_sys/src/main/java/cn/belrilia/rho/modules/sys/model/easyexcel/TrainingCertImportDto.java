/*
 * Holds one row of a training-certificate sheet, read by header text. Training type and
 * certificate validity are computed in their getters from the text and date columns, so the values
 * stored in those fields are ignored. examResult has no annotation and only the generated
 * accessors.
 */
package cn.belrilia.rho.modules.sys.model.easyexcel;

import cn.belrilia.common.util.easyExcel.BaseImportDto;
import cn.belrilia.rho.core.framework.utils.StringUtils;

import com.alibaba.excel.annotation.ExcelProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TrainingCertImportDto extends BaseImportDto implements Serializable {
	private static final long serialVersionUID = 7724801396893204882L;

	@ExcelProperty(value = "姓名")
	private String staffName;
	@ExcelProperty(value = "身份证号")
	private String idCard;
	@ExcelProperty(value = "单位名称")
	private String companyName;
	@ExcelProperty(value = "证书编号")
	private String certNo;
	@ExcelProperty(value = "考试结果")
	private String examResultStr;

	private Integer examResult;
	@ExcelProperty(value = "取证日期")
	private LocalDate issuanceDate;
	private LocalDate certValidDate;
	@ExcelProperty(value = "培训类型")
	private String  trainingTypeStr;

	private String  trainingType;

	/**
	 * Maps the sheet text to a code: "岗中" gives "0", "岗前" gives "1", and any other text, empty or
	 * null gives null.
	 */
	public String getTrainingType(){
		if(!StringUtils.isEmpty(this.trainingTypeStr)){
			// The match is exact, so text with padding spaces yields null.
			return  this.trainingTypeStr.equals("岗中")?"0":this.trainingTypeStr.equals("岗前")?"1":null;
		}

		return null;
	}

	public LocalDate getCertValidDate() {
		if(issuanceDate != null){
			// A February 29 issue date becomes February 28 two years later, because plusYears
			// clamps to the month's last day.
			return issuanceDate.plusYears(2);
		}
		return null;
	}
}
