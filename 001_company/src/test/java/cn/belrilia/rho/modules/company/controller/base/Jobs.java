package cn.belrilia.rho.modules.company.controller.base;

import cn.belrilia.rho.modules.company.CompanyClient;
import cn.belrilia.rho.modules.company.dao.b.BCompanyMapper;
import cn.belrilia.rho.modules.sys.entity.b.BCompany;
import cn.belrilia.rho.modules.sys.provider.sys.ISysUserServiceProvider;

import cn.hutool.core.util.RandomUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static cn.belrilia.rho.modules.company.CompanyClient.DEFAULT_PASSWORD;

/**
 * What the job tests of this package share: a signed-in hospital, JSON posts, and workbooks uploaded as the front end does.
 */
final class Jobs {

    private Jobs() {
    }

    /** a new hospital, signed in (its phone bound in the SMS step) */
    static CompanyClient signIn(MockMvc mvc, BCompanyMapper companyMapper, ISysUserServiceProvider userProvider, BCompany[] company) throws Exception {
        CompanyClient client = new CompanyClient(mvc);
        company[0] = CompanyClient.newCompany(companyMapper, userProvider, "TEST" + RandomUtil.randomNumbers(14));
        client.signIn(String.valueOf(company[0].getId()), DEFAULT_PASSWORD, "139" + RandomUtil.randomNumbers(8));
        return client;
    }

    /** the same session from another client address: @RequestLimit counts calls per address */
    static CompanyClient again(MockMvc mvc, CompanyClient client) {
        CompanyClient next = new CompanyClient(mvc);
        next.token = client.token;
        return next;
    }

    static JSONObject post(CompanyClient client, String url, Object body) throws Exception {
        return client.call(MockMvcRequestBuilders.post(url).contentType("application/json").content(JSON.toJSONString(body)));
    }

    /**
     * A workbook with one sheet per name: above the rows, headRows - 1 title lines and then the head line, as the
     * templates have it. Uploaded through /common/file/upload; returns the file id.
     */
    static String upload(CompanyClient client, int headRows, Object... sheets) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ExcelWriter writer = EasyExcel.write(out).build()) {
            for (int i = 0; i < sheets.length; i += 3) {
                @SuppressWarnings("unchecked")
                List<List<String>> rows = (List<List<String>>) sheets[i + 2];
                List<List<String>> lines = new java.util.ArrayList<>();
                for (int t = 1; t < headRows; t++) {
                    lines.add(List.of("说明"));
                }
                lines.add(List.of((String[]) sheets[i + 1]));
                lines.addAll(rows);
                writer.write(lines, EasyExcel.writerSheet(i / 3, (String) sheets[i]).needHead(false).build());
            }
        }
        MockMultipartFile file = new MockMultipartFile("file", "import.xlsx",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", out.toByteArray());
        return client.call(MockMvcRequestBuilders.multipart("/common/file/upload").file(file)).getJSONObject("result").getString("id");
    }
}
