package cn.belrilia.rho.modules.sys.provider.company;

import cn.belrilia.rho.modules.sys.model.b.param.BOrgEditParam;
import cn.belrilia.rho.modules.sys.model.b.vo.BOrgVo;

/**
 * Organisation edits. Add and edit return the resulting BOrgVo, while removal returns nothing.
 */
public interface IOrgProvider{

    /**
     * 添加组织信息
     *
     * @param param
     * @return
     */
    BOrgVo addInfo(BOrgEditParam param);

    /**
     * 修改组织信息
     *
     * @param param
     * @return
     */
    BOrgVo editInfo(BOrgEditParam param);

    /**
     * 删除组织信息
     *
     * @param param
     */
    void removeInfo(BOrgEditParam param);
}
