package serpro.atividaderural.gui.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import serpro.atividaderural.gui.PainelAtividadeRuralBemVindos;

/**
 * Fundo da tela de abertura (PainelSplash): o degradê da tela de boas-vindas, com borda, o nome do programa
 * e "Carregando..."; o exercício é um rótulo que o PainelSplash põe à direita.
 */
@SuppressWarnings("serial")
public class PainelSplashBackground extends PainelAtividadeRuralBemVindos {

	@Override
	protected void pintarConteudo(Graphics2D g2) {
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		pintarNome(g2, 30, 24, 60, 98);
		g2.setColor(new Color(104, 166, 7));
		g2.fillRect(30, 112, getWidth() - 60, 3);
		g2.setColor(new Color(89, 89, 89));
		g2.setFont(new Font("Arial", Font.PLAIN, 12));
		g2.drawString("Carregando...", 30, getHeight() - 20);
	}
}
