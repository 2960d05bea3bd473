/*
 * Serializable holder of three int counters with Lombok-generated accessors; unset values read as
 * zero.
 */
package cn.belrilia.rho.modules.sys.model.home.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeData32 implements Serializable {
    private static final long serialVersionUID = -1L;

    private int num1;

    private int num2;

    private int num3;
}
