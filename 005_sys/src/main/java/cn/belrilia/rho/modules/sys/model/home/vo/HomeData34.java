/*
 * Two groups of three int counters, num1 to num3 and num4 to num6, all zero until set, with
 * Lombok-generated accessors and equality.
 */
package cn.belrilia.rho.modules.sys.model.home.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeData34 implements Serializable {
    private static final long serialVersionUID = -1L;

	private int num1;
    private int num2;
    private int num3;

    private int num4;
    private int num5;
    private int num6;
}
