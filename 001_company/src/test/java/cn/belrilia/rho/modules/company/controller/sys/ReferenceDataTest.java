/*
 * A single test signs in a new company and reads reference data through the company endpoints.
 * Most calls only require state 200. The category tree, the element lookup and the area by id
 * assert specific values that must already be in the database, since the test inserts none.
 */
package cn.belrilia.rho.modules.company.controller.sys;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.CompanyTest;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson2.JSONArray;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * Reference data read through 004_sys: the device category tree, nuclides, areas, parameters and change logs.
 */
@CompanyTest
class ReferenceDataTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    BCompanyMapper companyMapper;

    @Autowired
    ISysUserServiceProvider userProvider;

    @Test
    void referenceDataIsServed() throws Exception {
        CompanyClient client = new CompanyClient(mvc);
        BCompany company = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        // The phone is built here from a prefix and 8 random digits instead of
        // CompanyClient.newTel.
        client.signIn(String.valueOf(company.getId()), DEFAULT_PASSWORD, "139" + RandomUtil.randomNumbers(8));

        // The tree is read raw and parsed as a top-level JSON array, rather than through the
        // client's wrapper with its result field.
        String tree = mvc.perform(MockMvcRequestBuilders.get("/categories/tree").header("Authorization", client.token))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        assertThat(JSONArray.parse(tree).toJSONString()).contains("\"name\":\"X射线影像诊断\"", "\"name\":\"DR影像诊断\"");
        // Proton number 27 is expected to list cobalt first, by its symbol.
        assertThat(client.get("/sys/element/getNeutronsByProton", "protonNumber", "27").getJSONArray("result").getJSONObject(0)
                .getString("symbol")).isEqualTo("Co");
        assertThat(client.get("/common/area/getAreaById", "id", "330102001000").getJSONObject("result").getString("name")).isEqualTo("清波街道");
        assertThat(client.get("/common/area/getAreaV2", "id", "330102001000").getInteger("state")).isEqualTo(200);
        assertThat(client.get("/common/area/getAreaList", "parentId", "330102000000").getJSONArray("result")).isNotEmpty();
        assertThat(client.get("/common/param/getParamTypeList").getInteger("state")).isEqualTo(200);
        assertThat(client.get("/common/param/getParamList", "type", "201").getInteger("state")).isEqualTo(200);
        assertThat(client.get("/common/param/getParamPageList", "type", "201").getInteger("state")).isEqualTo(200);
        // The change-log queries are keyed by the company's own id and table name. The multi-field
        // variant takes the column names as one comma-separated string.
        assertThat(client.get("/common/param/getChangeLogList", "dataId", String.valueOf(company.getId()), "tableName", "b_company")
                .getInteger("state")).isEqualTo(200);
        assertThat(client.get("/common/param/getMultiFieldChangeLogList", "dataId", String.valueOf(company.getId()), "tableName", "b_company",
                "fieldValues", "name,floor_num").getInteger("state")).isEqualTo(200);
    }
}
