/*
 * Holds a single cmt string; Lombok generates accessors, equals, hashCode and toString.
 */
package cn.belrilia.rho.modules.sys.model.c.param.rayCert;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode
@NoArgsConstructor
@Data
public class RayCertInfoParam {

	private String cmt;
	
}
