/*
 * Carries the single staff base info ID that a script uses to generate certificates. Equality
 * compares only that ID.
 */
package cn.belrilia.rho.modules.sys.model.c.param;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 脚本生成证书
 */
@EqualsAndHashCode
@NoArgsConstructor
@Data
public class GenCertParam {

    private Long staffBaseInfoId;
}
