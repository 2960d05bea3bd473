/*
 * Gathers int counters, three groups of strings and two lists of HomeData42Detail1 rows into one
 * serializable object, with Lombok @Data supplying accessors and value-based equals and hashCode.
 */
package cn.belrilia.rho.modules.sys.model.home.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeData42 implements Serializable {

    private static final long serialVersionUID = -1L;

    private int num1;
    private int num2;
    private int num3;
    private int num4;

    private String num5;
    private String num5_1;
    private String num5_2;

    private String num6;
    private String num6_1;
    private String num6_2;

    private int num7;
    private int num8;
    private int num9;

    /**
     * Both lists stay null, not empty, until a setter assigns them.
     */
    private List<HomeData42Detail1> sealedSources;
    private List<HomeData42Detail1> sealedSourceDevices;
}
