/*
 * Per-company statistics record that extends BaseEntity and carries counts, results, organisations
 * and dates. Lombok's @Data generates the accessors, and equals/hashCode also compare the
 * superclass fields. The hand-written getters join each harm done/total pair into one "done/total"
 * string.
 */
package cn.belrilia.rho.modules.sys.entity.b;

import cn.belrilia.rho.core.framework.model.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 统计信息 bean
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BStatistic extends BaseEntity {
	private static final long serialVersionUID = 1L;

	private String id;
	private Long cid;              //公司id
	private Integer staffNum;              //职工人数

	private Integer checkDeviceResultLast;
	private Integer checkDeviceResult;
	private Integer checkLocationResultLast;
	private Integer checkLocationResult;
	private String checkOrg;
	private Date checkDate;

	private Integer doseResult;
	private String doseOrg;
	private Date doseDate;

	private Integer harmCertDone;
	private Integer harmCheckDeviceDone;
	private Integer harmCheckLocationDone;
	private Integer harmHealthDone;
	private Integer harmTrainingDone;
	private Integer harmDoseDone;
	/**
	 * Defaults to 0, unlike the other done counters, so the third-party pair never prints "null"
	 * unless it is set to null explicitly.
	 */
	private Integer harmThirdDone = 0;

	/**
	 * Each total pairs with the done counter of the same name above, and the matching getter below
	 * renders the pair as "done/total".
	 */
	private Integer harmCertTotal;
	private Integer harmCheckDeviceTotal;
	private Integer harmCheckLocationTotal;
	private Integer harmHealthTotal;
	private Integer harmTrainingTotal;
	private Integer harmDoseTotal;
	/**
	 * Defaults to 0 for the same reason as harmThirdDone, so a freshly built bean reports "0/0"
	 * for this pair.
	 */
	private Integer harmThirdTotal = 0;

	private Integer harmNum;                    //隐患数
	private Integer harmNumUnfix;                 //未解决隐患数
	private Integer harmNumFix;                 //解决隐患数
	private Integer harmNumFix1;
	private Integer harmNumFix2;
	private Integer harmNumFix3;
	private Integer harmNumFix4;

	private Integer harmNumWarning1;
	private Integer harmNumWarning2;
	private Integer harmNumWarning3;
	private Integer harmNumWarning4;
	private Integer trainingNum;

	private Integer healthResult;
	private Integer healthResult3;
	private Integer healthResult4;
	private String healthOrg;
	private Date healthDate;

	private Integer healthNum;
	private Integer healthNum1;
	private Integer healthNum2;
	private Integer healthNum3;
	private Integer healthNum4;
	private Integer healthNum5;
	private Integer diseaseAddNum;       //新增职业病个数

	private Integer diseaseNum;              //职业病
	private Integer doseNum;
	private Integer bigDoseNum;
	private Integer bigDoseNum2;

	private Integer superviseTimes;
	private Integer enforcementTimes;
	private Integer certWarning;
	private Integer years;

	/**
	 * Derived read-only property with no backing field, built by string concatenation: done 3 and
	 * total 5 give "3/5", and a null counter prints as "null", for example "null/5".
	 */
	public String getHarmCert() {
		return harmCertDone + "/" + harmCertTotal;
	}

	public String getHarmCheckDevice() {
		return harmCheckDeviceDone + "/" + harmCheckDeviceTotal;
	}

	public String getHarmCheckLocation() {
		return harmCheckLocationDone + "/" + harmCheckLocationTotal;
	}

	public String getHarmHealth() {
		return harmHealthDone + "/" + harmHealthTotal;
	}

	public String getHarmTraining() {
		return harmTrainingDone + "/" + harmTrainingTotal;
	}

	public String getHarmDose() {
		return harmDoseDone + "/" + harmDoseTotal;
	}

	/**
	 * Unlike the other pairs, an unset bean yields "0/0" here because both fields start at 0.
	 */
	public String getHarmThird() {
		return harmThirdDone + "/" + harmThirdTotal;
	}
}
