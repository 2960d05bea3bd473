/*
 * Implements SysConverter as a Spring component, turning area, file, parameter and setting-table
 * entities into view objects, and log and setting-table params into entities. Each single-object
 * method returns null for null input and otherwise fills a new target with the properties it
 * shares by name. The list methods keep input order and call the single-object method for each
 * element, so null elements stay as null entries.
 */
package cn.belrilia.rho.modules.sys.converter.sys;

import cn.belrilia.rho.modules.sys.entity.sys.SysArea;
import cn.belrilia.rho.modules.sys.entity.sys.SysFile;
import cn.belrilia.rho.modules.sys.entity.sys.SysLog;
import cn.belrilia.rho.modules.sys.entity.sys.SysParam;
import cn.belrilia.rho.modules.sys.entity.sys.SysSettingTable;
import cn.belrilia.rho.modules.sys.model.sys.param.SysLogAddParam;
import cn.belrilia.rho.modules.sys.model.sys.param.SysSettingTableEditParam;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysAreaVo2;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysFileVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysParamVo;
import cn.belrilia.rho.modules.sys.model.sys.vo.SysSettingTableVo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class SysConverterImpl implements SysConverter {

    @Override
    public SysAreaVo area2SysAreaVo(SysArea area) {
        if (area == null) {
            return null;
        }

        // isLeaf is not touched here, so the vo keeps its field's default value.
        SysAreaVo sysAreaVo = new SysAreaVo();

        sysAreaVo.setName(area.getName());
        sysAreaVo.setId(area.getId());
        sysAreaVo.setShortName(area.getShortName());
        sysAreaVo.setParentId(area.getParentId());
        sysAreaVo.setLevel(area.getLevel());
        sysAreaVo.setProvinceId(area.getProvinceId());
        sysAreaVo.setProvinceName(area.getProvinceName());
        sysAreaVo.setCityId(area.getCityId());
        sysAreaVo.setCityName(area.getCityName());
        sysAreaVo.setAreaId(area.getAreaId());
        sysAreaVo.setAreaName(area.getAreaName());
        sysAreaVo.setStreetId(area.getStreetId());
        sysAreaVo.setStreetName(area.getStreetName());
        // Coordinates and shortName travel to SysAreaVo, but sysAreaVo2SysAreaVo2 below copies
        // neither, so chaining the two mappings drops them.
        sysAreaVo.setLng(area.getLng());
        sysAreaVo.setLat(area.getLat());

        return sysAreaVo;
    }

    @Override
    public SysAreaVo2 sysAreaVo2SysAreaVo2(SysAreaVo area) {
        if (area == null) {
            return null;
        }

        // Only the id, name, parent, level and the four administrative id/name pairs are copied;
        // the child lists stay unset.
        SysAreaVo2 sysAreaVo2 = new SysAreaVo2();

        sysAreaVo2.setId(area.getId());
        sysAreaVo2.setName(area.getName());
        sysAreaVo2.setParentId(area.getParentId());
        sysAreaVo2.setLevel(area.getLevel());
        sysAreaVo2.setProvinceId(area.getProvinceId());
        sysAreaVo2.setProvinceName(area.getProvinceName());
        sysAreaVo2.setCityId(area.getCityId());
        sysAreaVo2.setCityName(area.getCityName());
        sysAreaVo2.setAreaId(area.getAreaId());
        sysAreaVo2.setAreaName(area.getAreaName());
        sysAreaVo2.setStreetId(area.getStreetId());
        sysAreaVo2.setStreetName(area.getStreetName());

        return sysAreaVo2;
    }

    @Override
    public List<SysAreaVo> area2SysAreaVo(List<SysArea> areaList) {
        if (areaList == null) {
            return null;
        }

        // The result list is presized to the input count and filled in input order.
        List<SysAreaVo> list = new ArrayList<SysAreaVo>(areaList.size());
        for (SysArea sysArea : areaList) {
            list.add(area2SysAreaVo(sysArea));
        }

        return list;
    }

    @Override
    public SysLog sysLogDto2SysLog(SysLogAddParam syslog) {
        if (syslog == null) {
            return null;
        }

        // The log entity takes the param's audit fields and id as given, so any createDate or
        // createBy on the stored log comes from the param unless it is set later.
        SysLog sysLog = new SysLog();

        sysLog.setCreateDate(syslog.getCreateDate());
        sysLog.setUpdateDate(syslog.getUpdateDate());
        sysLog.setCreateBy(syslog.getCreateBy());
        sysLog.setUpdateBy(syslog.getUpdateBy());
        sysLog.setIsValid(syslog.getIsValid());
        sysLog.setId(syslog.getId());
        sysLog.setUserId(syslog.getUserId());
        sysLog.setUsername(syslog.getUsername());
        sysLog.setFullname(syslog.getFullname());
        sysLog.setProvinceId(syslog.getProvinceId());
        sysLog.setCityId(syslog.getCityId());
        sysLog.setAreaId(syslog.getAreaId());
        sysLog.setStreetId(syslog.getStreetId());
        sysLog.setDetailAreaId(syslog.getDetailAreaId());
        sysLog.setCid(syslog.getCid());
        sysLog.setTitle(syslog.getTitle());
        // Request details such as resource, type, remote address, user agent, URI, method and
        // params are copied as plain values; typeStr and moduleTypeStr are ignored and stay unset.
        sysLog.setResource(syslog.getResource());
        sysLog.setModuleType(syslog.getModuleType());
        sysLog.setType(syslog.getType());
        sysLog.setRemoteIp(syslog.getRemoteIp());
        sysLog.setUserAgent(syslog.getUserAgent());
        sysLog.setRequestUri(syslog.getRequestUri());
        sysLog.setRequestMethod(syslog.getRequestMethod());
        sysLog.setParams(syslog.getParams());

        return sysLog;
    }

    @Override
    public SysFileVo sysFile2SysFileVo(SysFile record) {
        if (record == null) {
            return null;
        }

        SysFileVo sysFileVo = new SysFileVo();

        sysFileVo.setId(record.getId());
        sysFileVo.setFileName(record.getFileName());
        // The guard leaves a missing size unset, because String.valueOf on a null object reference
        // would store the four-letter text null instead. A size of 2048 becomes the string 2048.
        if (record.getFileSize() != null) {
            sysFileVo.setFileSize(String.valueOf(record.getFileSize()));
        }

        sysFileVo.setFileExt(record.getFileExt());
        sysFileVo.setFullOssUrl(record.getFullOssUrl());

        return sysFileVo;
    }

    @Override
    public List<SysFileVo> sysFile2SysFileVo(List<SysFile> list) {
        if (list == null) {
            return null;
        }

        // Each file goes through the single-file method, so the size conversion and its null guard
        // apply to every element.
        List<SysFileVo> list1 = new ArrayList<SysFileVo>(list.size());
        for (SysFile sysFile : list) {
            list1.add(sysFile2SysFileVo(sysFile));
        }

        return list1;
    }

    @Override
    public SysSettingTableVo sysSettingTable2SysSettingTableVo(SysSettingTable record) {
        if (record == null) {
            return null;
        }

        // All five setting fields, including the stored data, are copied unchanged.
        SysSettingTableVo sysSettingTableVo = new SysSettingTableVo();

        sysSettingTableVo.setId(record.getId());
        sysSettingTableVo.setUserId(record.getUserId());
        sysSettingTableVo.setTableCode(record.getTableCode());
        sysSettingTableVo.setTableName(record.getTableName());
        sysSettingTableVo.setData(record.getData());

        return sysSettingTableVo;
    }

    @Override
    public SysSettingTable sysSettingTableEditParam2SysSettingTable(SysSettingTableEditParam param) {
        if (param == null) {
            return null;
        }

        // The edit param supplies no id, so the entity's id is left as constructed.
        SysSettingTable sysSettingTable = new SysSettingTable();

        // userId is the one property filled from a differently named getter.
        sysSettingTable.setUserId(param.getLoginUserId());
        sysSettingTable.setTableCode(param.getTableCode());
        sysSettingTable.setTableName(param.getTableName());
        sysSettingTable.setData(param.getData());

        return sysSettingTable;
    }

    @Override
    public SysParamVo sysParam2SysParamVo(SysParam param) {
        if (param == null) {
            return null;
        }

        // Only name, code, type and remark reach the vo; no id is copied.
        SysParamVo sysParamVo = new SysParamVo();

        sysParamVo.setName(param.getName());
        sysParamVo.setCode(param.getCode());
        sysParamVo.setType(param.getType());
        sysParamVo.setRemark(param.getRemark());

        return sysParamVo;
    }

    @Override
    public List<SysParamVo> sysParam2SysParamVo(List<SysParam> list) {
        if (list == null) {
            return null;
        }

        // Order and size follow the input list, and a null element yields a null vo in its place.
        List<SysParamVo> list1 = new ArrayList<SysParamVo>(list.size());
        for (SysParam sysParam : list) {
            list1.add(sysParam2SysParamVo(sysParam));
        }

        return list1;
    }
}
