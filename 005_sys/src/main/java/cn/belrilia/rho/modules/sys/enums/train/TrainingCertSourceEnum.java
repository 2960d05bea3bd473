/*
 * Training certificate source with codes 0 and 1, carrying the same codes and names as the staff
 * certificate source but no lookup method.
 */
package cn.belrilia.rho.modules.sys.enums.train;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训证书数据来源：0技术员培训 1企业管理人员
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TrainingCertSourceEnum {

    TRAINING(0, "技术员培训"),
    UNIT(1, "企业管理人员");

    private final Integer value;
    private final String name;
}
