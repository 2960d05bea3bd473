/*
 * Training assessment result with one constant only, QUALIFIED as code 1, exposed through getters
 * and as a Jackson object.
 */
package cn.belrilia.rho.modules.sys.enums.train;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 培训考核结果
 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum TrainingCertResultEnum {

    QUALIFIED(1, "合格");

    private final Integer value;
    private final String name;
}
