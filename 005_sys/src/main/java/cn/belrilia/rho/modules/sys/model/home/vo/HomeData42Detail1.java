/*
 * One named row with an int count and two totals kept as strings, the element type of HomeData42's
 * lists.
 */
package cn.belrilia.rho.modules.sys.model.home.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class HomeData42Detail1 implements Serializable {
    private static final long serialVersionUID = -1L;

    private String name;
    private int num;
    private String data1Total;
    private String data2Total;
}
