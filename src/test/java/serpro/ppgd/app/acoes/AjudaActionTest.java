package serpro.ppgd.app.acoes;

import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.DialogoDoPrograma;
import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * O botão Ajuda da janela principal abre o tópico de ajuda da ficha exibida.
 */
public class AjudaActionTest {

	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("11011011050", "AJUDA TESTE", "105");

	@Test
	public void botaoAjudaAbreOTopicoDaFichaExibida() throws Exception {
		// o demonstrativo abre na ficha Identificação
		RespondeDialogos.clicar((AbstractButton) PlataformaPPGD.getPlataforma().getComponent("buttonAjuda"));
		String lTexto = DialogoDoPrograma.esperarEFechar(JTextArea.class).getText();
		// Only the text up to the first colon is compared. With no colon, indexOf gives -1, the
		// prefix is empty and the assertion fails.
		assertEquals("Ficha Identificação:", lTexto.substring(0, lTexto.indexOf(':') + 1));
	}
}
