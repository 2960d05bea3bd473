/*
 * Declares a single paged search over operation logs: a list-parameter object goes in and a
 * PageHelper PageInfo of list view objects comes back.
 */
package cn.belrilia.rho.modules.sys.provider.ch;

import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import com.github.pagehelper.PageInfo;

public interface ISysOperLogChProvider {

    /**
     * 搜索查询
     *
     * @param param
     * @return
     */
    PageInfo<SysOperLogListVo> search(SysOperLogListParam param);
}
