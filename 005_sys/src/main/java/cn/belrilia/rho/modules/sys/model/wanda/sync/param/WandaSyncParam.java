/*
 * Holds sync query parameters on top of the inherited Layui grid fields, with Lombok generating
 * the accessors and a fixed serialization version id.
 */
package cn.belrilia.rho.modules.sys.model.wanda.sync.param;

import cn.belrilia.rho.core.framework.model.LayuiGridParam;
import cn.belrilia.rho.modules.sys.enums.staff.StaffSourceEnum;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

/**
 * <p>
 * wanda 对接相关Param
 * </p>
 *
 */
@Data
public class WandaSyncParam extends LayuiGridParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private LocalDateTime hcSyncLimitTime;

	private Date startTime;
	private Date endTime;

	private Long trainingCertId;

	private Long doseId;

	private Long hcId;

	/**
	 * Each staff source field starts with its matching StaffSourceEnum value, so callers only set
	 * one to override that default code.
	 */
	private Integer staffSourceHc = StaffSourceEnum.WAND_HC.getValue();
	private Integer staffSourceDose = StaffSourceEnum.WAND_DOSE.getValue();
	private Integer staffSourceTraining = StaffSourceEnum.HSE_TRAIN.getValue();
}
