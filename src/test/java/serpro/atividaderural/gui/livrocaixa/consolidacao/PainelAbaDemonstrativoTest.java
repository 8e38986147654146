/*
 * Checks the Consolidação table. Entries are posted straight into the Escrituracao model with
 * TesteUtil.lancar, and then the panel is opened, all inside one naEdt call. The table is found by
 * type in the shown panel, and cells are read from its model as Informacao and compared in
 * formatted form. Rows 0 to 11 are the months and row 12 holds the year totals, and columns 1 to 5
 * hold the amounts by account group as the asserts place them. Changes made to the model after the
 * panel is shown must appear in the same table object without reopening the panel.
 */
package serpro.atividaderural.gui.livrocaixa.consolidacao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static serpro.atividaderural.TesteUtil.lancar;
import static serpro.atividaderural.TesteUtil.naEdt;

import java.util.concurrent.Callable;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;

import serpro.atividaderural.RespondeDialogos;
import serpro.atividaderural.TesteUtil;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.gui.ControladorGui;
import serpro.atividaderural.gui.NavegacaoIf;
import serpro.atividaderural.gui.table.GroupableTableHeader;
import serpro.ppgd.negocio.Informacao;

/**
 * Ficha Consolidação: a tabela (cabeçalho GroupableTableHeader) mostra por mês as receitas, despesas,
 * despesas não dedutíveis e adiantamentos dos lançamentos, e na última linha os totais do ano, que os
 * observadores CalculoTotal* refazem quando um lançamento sai.
 */
public class PainelAbaDemonstrativoTest {

	@Rule
	public final TesteUtil.DemonstrativoAberto demonstrativo = new TesteUtil.DemonstrativoAberto("60606060243", "MARIA CONSOLIDACAO", "105");

	/**
	 * Looks the table up by its type inside the panel shown.
	 */
	private static TableDemonstrativo tabela(JPanel pPainel) {
		return RespondeDialogos.procurar(pPainel, TableDemonstrativo.class);
	}

	/**
	 * Reads the model, not the view, and casts the cell to Informacao; formatado gives the
	 * displayed form, such as "1.500,00".
	 */
	private static String celula(TableDemonstrativo pTabela, int pLinha, int pColuna) {
		return ((Informacao) pTabela.getModel().getValueAt(pLinha, pColuna)).formatado();
	}

	@Test
	public void tabelaMostraTotaisDoMesEDoAnoEAcompanhaAsExclusoes() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				Escrituracao lEscrituracao = ControladorGui.getDemonstrativoAberto().getEscrituracao();
				// January gets 1.000,00 on 1.01.001 and 500,00 on 1.02.001, both counted as
				// receitas (1.500,00 in row 0, column 1), and 300,00 on 2.01.001 in column 2.
				lancar(lEscrituracao, "JAN", "05/01/2009", "1.01.001", null, "1.000,00");
				lancar(lEscrituracao, "JAN", "06/01/2009", "1.02.001", null, "500,00");
				lancar(lEscrituracao, "JAN", "07/01/2009", "2.01.001", null, "300,00");
				lancar(lEscrituracao, "MAR", "10/03/2009", "1.01.001", null, "2.000,00");
				lancar(lEscrituracao, "MAR", "11/03/2009", "3.00.001", null, "40,00");
				// The reference is kept so the same object can be removed from the March list
				// later.
				Conta lAdiantamento = lancar(lEscrituracao, "MAR", "12/03/2009", "4.00.001", null, "70,00");
				lancar(lEscrituracao, "DEZ", "20/12/2009", "5.00.001", null, "90,00");

				assertTrue(ControladorGui.acionarPainel(NavegacaoIf.PAINEL_CONSOLIDACAO));
				TableDemonstrativo lTabela = tabela((JPanel) ControladorGui.getPainelAtualmenteExibido());
				assertTrue(lTabela.getTableHeader() instanceof GroupableTableHeader);
				// Twelve month rows plus one total row gives 13.
				assertEquals(13, lTabela.getRowCount());
				// Column 0 renders each month as a JPanel whose first component is the JLabel with
				// the month name.
				assertEquals("Janeiro", ((JLabel) ((JPanel) lTabela.getValueAt(0, 0)).getComponent(0)).getText());
				// janeiro: receitas 1.500, despesas 300
				assertEquals("1.500,00", celula(lTabela, 0, 1));
				assertEquals("300,00", celula(lTabela, 0, 2));
				// março: receitas, não dedutíveis e produto entregue (adiantamento de anos anteriores)
				assertEquals("2.000,00", celula(lTabela, 2, 1));
				assertEquals("40,00", celula(lTabela, 2, 3));
				assertEquals("70,00", celula(lTabela, 2, 4));
				assertEquals("90,00", celula(lTabela, 11, 5));
				// linha 12: totais do ano
				assertEquals("3.500,00", celula(lTabela, 12, 1));
				assertEquals("300,00", celula(lTabela, 12, 2));
				assertEquals("40,00", celula(lTabela, 12, 3));
				assertEquals("70,00", celula(lTabela, 12, 4));
				assertEquals("90,00", celula(lTabela, 12, 5));

				// excluir um lançamento refaz o mês e o total do ano
				lEscrituracao.obterMesEscrituracaoAbaSelecionada("MAR").recuperarLista().remove(lAdiantamento);
				assertEquals("0,00", celula(lTabela, 2, 4));
				assertEquals("0,00", celula(lTabela, 12, 4));
				// The first January entry goes from 1.000,00 to 1.200,00, so January becomes 1.200
				// + 500 = 1.700,00 and the year becomes 1.700 + 2.000 = 3.700,00.
				lEscrituracao.getJaneiro().recuperarLista().get(0).getValor().setConteudo("1.200,00");
				assertEquals("1.700,00", celula(lTabela, 0, 1));
				assertEquals("3.700,00", celula(lTabela, 12, 1));
				return null;
			}
		});
	}

	@Test
	public void proximaCelulaDaUltimaColunaVaiParaAReceitaDoMesSeguinte() throws Exception {
		naEdt(new Callable<Object>() {
			public Object call() throws Exception {
				assertTrue(ControladorGui.acionarPainel(NavegacaoIf.PAINEL_CONSOLIDACAO));
				TableDemonstrativo lTabela = tabela((JPanel) ControladorGui.getPainelAtualmenteExibido());
				// proximaCelula(row, column) moves the selection. From column 4 it moves to column
				// 5 on the same row, and from the last column 5 it moves to column 1 of the next
				// row.
				lTabela.proximaCelula(3, 4);
				assertEquals(5, lTabela.getSelectedColumn());
				lTabela.proximaCelula(3, 5);
				assertEquals(4, lTabela.getSelectedRow());
				assertEquals(1, lTabela.getSelectedColumn());
				// de dezembro volta para janeiro
				lTabela.proximaCelula(11, 5);
				assertEquals(0, lTabela.getSelectedRow());
				assertEquals(1, lTabela.getSelectedColumn());
				return null;
			}
		});
	}
}
