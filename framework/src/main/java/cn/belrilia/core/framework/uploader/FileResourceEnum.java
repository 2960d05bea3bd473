/*
 * Maps each upload source to a directory name and a numeric id; each constant's name equals its
 * code, so name() and getCode() agree.
 */
package cn.belrilia.core.framework.uploader;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 文件来源：code 为路径目录，value 为文件记录的 resource
 */
@Getter
@AllArgsConstructor
public enum FileResourceEnum {
    rho_company("rho_company", 1),
    rho_supervise("rho_supervise", 2),
    radiation_training("radiation_training", 3);

    private final String code;
    private final int value;
}
