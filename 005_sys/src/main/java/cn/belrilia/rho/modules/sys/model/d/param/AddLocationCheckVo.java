/*
 * Carries one location check entity together with its list of check data entities in a single
 * object; @Data supplies accessors and equality.
 */
package cn.belrilia.rho.modules.sys.model.d.param;

import cn.belrilia.rho.modules.sys.entity.d.DLocationCheck;
import cn.belrilia.rho.modules.sys.entity.d.DLocationCheckData;

import java.util.List;

import lombok.Data;

@Data
public class AddLocationCheckVo{

    /**
     * 检测
     */
    private DLocationCheck locationCheck;

    /**
     * 检测数据
     */
    private List<DLocationCheckData> locationCheckDataList;

}
