// Stand-in for iText's PdfWriter: the stream a PdfDocument is written to.
// iText (AGPL) is not used: only the members this project's callers use, written anew.
package com.itextpdf.kernel.pdf;

import java.io.OutputStream;

public class PdfWriter {
    private final OutputStream outputStream;

    public PdfWriter(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
}
