/*
 * Training certificate types, coded 2 and 4 only; the constant names carry the codes, and no other
 * code has a constant.
 */
package cn.belrilia.rho.modules.sys.enums.train;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训证书类型
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TrainingCertTypeEnum {

    TYPE_2(2, "放射工作人员防护培训合格证"),
    TYPE_4(4, "生态环境辐射安全与防护培训合格证");

    private final Integer value;
    private final String name;
}
