/*
 * Serializable value holder whose Lombok annotations generate getters, setters, equals, hashCode
 * and toString, with each setter returning the instance so calls can chain.
 */
package cn.belrilia.rho.modules.sys.model.r.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HcFactorVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long hcId;

    private String code;

    private String name;

    private List<String> nameList;

    private String code1;

    private String code2;

    private String code3;

}
