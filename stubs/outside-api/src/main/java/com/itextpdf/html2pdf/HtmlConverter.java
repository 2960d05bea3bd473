// Stand-in for iText html2pdf's HtmlConverter: hands the conversion to openhtmltopdf (HTML parsed
// leniently by jsoup), then sets the document information with PDFBox and writes the PDF to the
// document's writer, closing it as iText does.
// iText (AGPL) is not used: only the members this project's callers use, written anew.
package com.itextpdf.html2pdf;

import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfDocumentInfo;
import com.openhtmltopdf.outputdevice.helper.BaseRendererBuilder;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;

public final class HtmlConverter {

    private HtmlConverter() {
    }

    /**
     * The converterProperties argument is ignored in this stub, whereas iText's HtmlConverter
     * takes the base URI, font provider and media device settings from it.
     */
    public static void convertToPdf(String html, PdfDocument pdfDocument, ConverterProperties converterProperties) {
        String baseUri = new File("").getAbsoluteFile().toURI().toString();
        PageSize pageSize = pdfDocument.getDefaultPageSize();
        try (OutputStream out = pdfDocument.getWriter().getOutputStream()) {
            ByteArrayOutputStream rendered = new ByteArrayOutputStream();
            PdfRendererBuilder builder = new PdfRendererBuilder();
            builder.useFastMode();
            builder.withW3cDocument(new W3CDom().fromJsoup(Jsoup.parse(html, baseUri)), baseUri);
            builder.useDefaultPageSize(pageSize.getWidth() / 72f, pageSize.getHeight() / 72f,
                    BaseRendererBuilder.PageSizeUnits.INCHES);
            builder.toStream(rendered);
            builder.run();

            try (PDDocument document = PDDocument.load(rendered.toByteArray())) {
                PdfDocumentInfo info = pdfDocument.getDocumentInfo();
                PDDocumentInformation information = document.getDocumentInformation();
                if (info.getAuthor() != null) {
                    information.setAuthor(info.getAuthor());
                }
                if (info.getCreator() != null) {
                    information.setCreator(info.getCreator());
                }
                if (info.getKeywords() != null) {
                    information.setKeywords(info.getKeywords());
                }
                if (info.getTitle() != null) {
                    information.setTitle(info.getTitle());
                }
                if (info.getSubject() != null) {
                    information.setSubject(info.getSubject());
                }
                document.save(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
