/*
 * Declares dose monitor lookups: a PageHelper-paged list filtered by a CDoseQueryParam, and one
 * CDose fetched by id.
 */
package cn.belrilia.rho.modules.sys.provider.c;

import cn.belrilia.rho.modules.sys.entity.c.CDose;
import cn.belrilia.rho.modules.sys.model.c.param.CDoseQueryParam;

import com.github.pagehelper.PageInfo;

/**
 * 剂量 服务类
 *
 */
public interface ICDoseProvider {

    public PageInfo<CDose> getMonitorList(CDoseQueryParam queryParam);

    public CDose getMonitorDetail(Long id);

}
