/*
 * Reads the shortcuts PDF from the application's help folder into memory. It passes the bytes to
 * PdfUtil with a title carrying the exercise year and a file name in the platform default
 * directory. The path is computed once, when the class loads.
 */
package serpro.ppgd.app.acoes;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.filechooser.FileSystemView;

import serpro.atividaderural.gui.util.PdfUtil;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Ação que abre o pdf de atalhos do programa
 *
 */
public class ExibirAtalhosPGDARAction extends ActionAb {

  private static final long serialVersionUID = 1L;

  /**
   * Absolute location of the shortcuts PDF, set in the static initializer below and read by
   * exibir.
   */
  private static String ARQUIVO_PDF = null;
  
  static {

    if (FabricaUtilitarios.isMac()) {
      ARQUIVO_PDF = UtilitariosArquivo.getPathAplicacao() + "help/AtalhosAR.pdf";
    } else {
    	ARQUIVO_PDF = UtilitariosArquivo.getPathAplicacao() + "help/AtalhosAR.pdf";
    }    
  
  }
  
  /** 
   * @see serpro.ppgd.app.acoes.ActionAb#executarAcao(java.awt.event.ActionEvent)
   */
  public void executarAcao(ActionEvent e) {
  	exibir();
  }

  public void exibir() {
  	Path pdfPath = new File(ARQUIVO_PDF).toPath();
  	System.err.println("pdfPath: " + pdfPath);
  	byte[] pdf = null;
		// If reading fails, the stack trace is printed and pdf stays null, and that null is still
		// passed on to PdfUtil.
		try {
			pdf = Files.readAllBytes(pdfPath);
	  } catch (IOException e) {
		  e.printStackTrace();
	  }
  	
  	// AtalhosAR.pdf resolved against the file system view's default directory, given to PdfUtil
  	// along with the bytes.
  	String nomeArquivo = new File(FileSystemView.getFileSystemView().getDefaultDirectory(), "AtalhosAR.pdf").getAbsolutePath();
  	PdfUtil.exibirPdf(pdf, "Atalhos do PGD Atividade Rural " + ConstantesGlobais.EXERCICIO, nomeArquivo);  	
  }
  
 
  
}
