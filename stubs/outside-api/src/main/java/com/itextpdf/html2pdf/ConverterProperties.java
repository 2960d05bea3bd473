// Stand-in for iText html2pdf's ConverterProperties (no property is set by this project's callers;
// relative resource paths resolve against the working directory, as iText's default base URI does).
// iText (AGPL) is not used: only the members this project's callers use, written anew.
package com.itextpdf.html2pdf;

public class ConverterProperties {
}
