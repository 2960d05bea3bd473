/*
 * Bundles a fastjson2 JSONArray, a page total and an arbitrary object into one serializable value.
 */
package cn.belrilia.rho.modules.sys.model.wanda.base;

import com.alibaba.fastjson2.JSONArray;

import java.io.Serializable;

import lombok.Data;

@Data
public class WandaDto implements Serializable {

    private JSONArray jsonArray;
    private Integer pageTotal;
    private Object object;
}
